/*
 * Caches static option lists of Item, filled lazily from string-array resources, plus a fixed
 * expiration-date list whose ids are month counts held as strings. getOptionsMap fills a map of
 * all eight lists under the INDEX_* keys on its first call and returns that same map afterwards.
 * init only swaps every list and the map for empty ones, so the next get reads resources again.
 */
package com.selnolio.client.bean;

import android.content.Context;

import com.selnolio.ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Options {

    public static List<Item> mRentPeriod = new ArrayList<>();
    public static List<Item> mModel = new ArrayList<>();
    public static List<Item> mCategory = new ArrayList<>();
    public static List<Item> mExpirationDate = new ArrayList<>();
    public static List<Item> mTerrace = new ArrayList<>();
    public static List<Item> mStoreGoods = new ArrayList<>();
    public static List<Item> mFireApparatus = new ArrayList<>();
    public static List<Item> mHigh = new ArrayList<>();

    /**
     * Appends to the given list and returns it, so the list's existing entries are kept. Each
     * getter therefore calls it only when its list is empty. Ids are positions plus one, as
     * strings, so the first entry gets "1". Every new entry starts unchecked.
     */
    private static List<Item> fillDate(Context context,List<Item> date,int id){
        String[] stringArray = context.getResources().getStringArray(id);
        for (int i = 0; i < stringArray.length; i++) {
            String rentPeriod = stringArray[i];
            Item item = new Item(String.valueOf(i + 1),rentPeriod);
            item.setCheck(false);
            date.add(item);

        }
        return date;
    }
    public static List<Item> getRentPeriod(Context context){
        // The size check alone assumes the field is not null, which holds because the initializers
        // and init always assign lists.
        if(mRentPeriod.size() <= 0){
            mRentPeriod = fillDate(context,mRentPeriod,R.array.rent_period);
        }
        return mRentPeriod;
    }

    /**
     * 仓库类型
     */
    public static List<Item> getModel(Context context) {
        if(mModel.size() <= 0){
            mModel = fillDate(context,mModel,R.array.model_array);
        }
        return mModel;
    }

    public static List<Item> getCategory(Context context){
        if(mCategory.size() <= 0){
            mCategory = fillDate(context,mCategory,R.array.demand_category);
        }
        return mCategory;
    }
    public static List<Item> getExpirationDate(Context context){
        // Ids are month counts, so the half-month entry has id "0.5" and must be read as a
        // decimal, not an integer.
        if(mExpirationDate == null || mExpirationDate.size() <= 0){
            mExpirationDate = new ArrayList<>();
            Item half = new Item("0.5",context.getString(R.string.date_half_month));
            mExpirationDate.add(half);
            Item oneMoth = new Item("1",context.getString(R.string.date_one_month));
            mExpirationDate.add(oneMoth);
            Item three = new Item("3",context.getString(R.string.date_three_month));
            mExpirationDate.add(three);
            Item six = new Item("6",context.getString(R.string.date_six_month));
            mExpirationDate.add(six);
        }

        return mExpirationDate;
    }


    /**
     * 仓库月台
     */
    public static List<Item> getTerrace(Context context) {
        if(mTerrace.size() <= 0){
            mTerrace = fillDate(context,mTerrace,R.array.terrace_array);
        }
        return mTerrace;
    }
    /**
     * 仓储货物
     */
    public static List<Item> getStoreGoods(Context context) {
        if(mStoreGoods.size() <= 0){
            mStoreGoods = fillDate(context,mStoreGoods,R.array.goods);
        }
        return mStoreGoods;
    }

    /**
     * 消防设施
     */
    public static List<Item> getFireApparatus(Context context) {
        if(mFireApparatus.size() <= 0){
            mFireApparatus = fillDate(context,mFireApparatus,R.array.fire_fighting_apparatus);
        }
        return mFireApparatus;
    }

    public static List<Item> getHigh(Context context){
        // Unlike the other resource-backed getters, this one also rebuilds when the field is null.
        if(mHigh == null || mHigh.size() <= 0){
            mHigh = fillDate(context,mHigh,R.array.high_array);
        }
        return mHigh;
    }

    /**
     * Fills nothing itself; the lists and the map fill again on next access. Lists already handed
     * out keep their entries.
     */
    public static void init(){
         mRentPeriod = new ArrayList<>();
         mModel = new ArrayList<>();
         mCategory = new ArrayList<>();
         mExpirationDate = new ArrayList<>();
         mTerrace = new ArrayList<>();
         mStoreGoods = new ArrayList<>();
         mFireApparatus = new ArrayList<>();
         mHigh = new ArrayList<>();
         mOptionsMap = new HashMap<>();
    }

    /**
     * Built once by getOptionsMap and kept until init swaps in a new empty map.
     */
    public static Map<Integer, List<Item>> mOptionsMap = new HashMap<>();

    /**
     * Keys into mOptionsMap, from 0 to 7.
     */
    public static final int INDEX_CATEGORY = 0;
    public static final int INDEX_MODEL = 1;
    public static final int INDEX_TERRACE = 2;
    public static final int INDEX_HIGH = 3;
    public static final int INDEX_FIREAPPARATUS = 4;
    public static final int INDEX_RENTPERIOD = 5;
    public static final int INDEX_STOREGOODS = 6;
    public static final int INDEX_EXPIRATIONDATE = 7;

    /**
     * Fills the map only while it is empty, putting each list in through its own getter so cached
     * lists are reused. For example, after getModel has run, the map holds that same list under
     * INDEX_MODEL.
     */
    public static Map<Integer, List<Item>> getOptionsMap(Context context){
        if(mOptionsMap.size() <= 0){
            mOptionsMap.put(INDEX_CATEGORY,getCategory(context));
            mOptionsMap.put(INDEX_MODEL,getModel(context));
            mOptionsMap.put(INDEX_TERRACE,getTerrace(context));
            mOptionsMap.put(INDEX_HIGH,getHigh(context));
            mOptionsMap.put(INDEX_FIREAPPARATUS,getFireApparatus(context));
            mOptionsMap.put(INDEX_RENTPERIOD,getRentPeriod(context));
            mOptionsMap.put(INDEX_STOREGOODS,getStoreGoods(context));
            mOptionsMap.put(INDEX_EXPIRATIONDATE,getExpirationDate(context));
        }


        return mOptionsMap;
    }

    /**
     * id is a String so that expiration entries can hold values such as "0.5".
     */
    public static class Item implements Serializable{
        public String name;

        public Item(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean check;
        public String id;

    }
}
