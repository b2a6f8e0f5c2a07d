/*
 * Holds static option lists for house fields, each built from a string-array resource with ids
 * starting at 1, plus a fixed building-construction list. init must run before getData. It
 * replaces every list and the map with fresh empties, fills each one, and stores the results in
 * mDataMap under the HOUSE_* keys. getData then looks a list up by key. The lists are shared
 * statics, so check flags set by one caller are seen by all.
 */
package com.selnolio.client.bean;

import android.content.Context;

import com.selnolio.ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseOptions {

    /**
     * 仓库类别数据
     */
    public static List<Item> mHousecCategory = new ArrayList<>();

    /**
     * Keys into mDataMap, from 0 to 15; for example, getData(HOUSE_FIRE_LEVEL) returns the list
     * init filled from fire_level_array.
     */
    public static final int HOUSE_CATEGORY = 0;
    public static final int HOUSE_MODEL = 1;
    public static final int HOUSE_HIGH = 2;
    public static final int HOUSE_TERRACE = 3;
    public static final int HOUSE_APTITUDE = 4;
    public static final int HOUSE_RENT_PERIOD = 5;
    public static final int HOUSE_UNLOAD_PLATFORM = 6;
    public static final int HOUSE_BUILDING_CONSTRUCTION = 7;
    public static final int HOUSE_COUNT = 8;
    public static final int HOUSE_HAVE_ELECTRICITY = 9;
    public static final int HOUSE_HAVE_RAINSHED = 10;
    public static final int HOUSE_OTHER = 11;
    public static final int HOUSE_SECURITY_SYSTEM = 12;
    public static final int HOUSE_FIRE_CONTROL_EQUIPMENT = 13;
    public static final int HOUSE_ELECTRICITY_STANDARD = 14;
    public static final int HOUSE_FIRE_LEVEL = 15;


    /**
     * 仓库模型数据
     */
    public static List<Item> mHouseModel = new ArrayList<>();

    /**
     * 仓库层高数据
     */
    public static List<Item> mHouseHigh = new ArrayList<>();

    /**
     * 月台数据
     */
    public static List<Item> mTerraces = new ArrayList<>();

    /**
     * 资质数据
     */
    public static List<Item> mHouseAptitude = new ArrayList<>();

    /**
     * 租期数据
     */
    public static List<Item> mHouseRentPeriod = new ArrayList<>();

    /**
     * 装卸平台
     */
    public static List<Item> mHouseUnloadPlatform = new ArrayList<>();

    /**
     * 建筑结构
     */
    public static List<Item> mHouseBuildingConstruction = new ArrayList<>();
    /**
     * Fills the shared list only while it is empty, with two fixed entries whose ids are 1 and 3,
     * so ids here do not follow position. The context argument is not read. init resets the field
     * just before calling this, so each init builds the pair again.
     */
    public static List<Item> getHouseBuildingConstruction(Context context){
        if(mHouseBuildingConstruction.size() == 0){
            Item hunningtu = new Item(1,"砖混结构");
            mHouseBuildingConstruction.add(hunningtu);
            Item gangtu = new Item(3,"钢结构");
            mHouseBuildingConstruction.add(gangtu);
        }
        return mHouseBuildingConstruction;
    }

    /**
     * 是否有电
     */
    public static List<Item> mHousHaveElectricity = new ArrayList<>();

    /**
     * 是否有雨棚
     */
    public static List<Item> mHouseHaveRainshed = new ArrayList<>();

    /**
     * 其他
     */
    public static List<Item> mHouseOther = new ArrayList<>();

    /**
     * 仓库数量
     */
    public static List<Item> mHouseCount = new ArrayList<>();

    /**
     * 安保
     */
    public static List<Item> mHouseSecuritySystem = new ArrayList<>();

    /**
     * 消防设施
     */
    public static List<Item> mHouseFireControlEquipment = new ArrayList<>();
    /**
     * 配电标准
     */
    public static List<Item> mHouseElectricityStandard = new ArrayList<>();
    /**
     * 消防等级
     */
    public static List<Item> mHouseFireLevel = new ArrayList<>();

    /**
     * Returns the given list as is when it has entries. Otherwise it builds and returns a new
     * list, leaving the caller's list unchanged. Ids are array positions plus one, so the third
     * string gets id 3. init passes freshly emptied lists, so the filled lists are reached through
     * mDataMap rather than through the static fields passed in.
     */
    private static List<Item> fillDate(Context context,List<Item> date,int id){
        if (date == null || date.size() == 0){
            date = new ArrayList<>();
            String[] stringArray = context.getResources().getStringArray(id);
            for (int i = 0; i < stringArray.length; i++) {
                String s = stringArray[i];
                Item item = new Item(i + 1,s);
                date.add(item);
            }
        }
        return date;
    }

    /**
     * Maps each HOUSE_* key to its filled list; init replaces it with a new map each run.
     */
    public static Map<Integer,List<Item>> mDataMap = new HashMap<>();

    public static void init(Context context){
         // Resetting first makes every fillDate call below see an empty list, so each init reads
         // the resources again.
         mHousecCategory = new ArrayList<>();
         mHouseModel = new ArrayList<>();
         mHouseHigh = new ArrayList<>();
         mTerraces = new ArrayList<>();
         mHouseAptitude = new ArrayList<>();
         mHouseRentPeriod = new ArrayList<>();
         mHouseUnloadPlatform = new ArrayList<>();
         mHouseBuildingConstruction = new ArrayList<>();
         mHousHaveElectricity = new ArrayList<>();
         mHouseHaveRainshed = new ArrayList<>();
         mHouseOther = new ArrayList<>();
         mHouseCount = new ArrayList<>();
         mHouseSecuritySystem = new ArrayList<>();
         mHouseFireControlEquipment = new ArrayList<>();
         mHouseElectricityStandard = new ArrayList<>();
         mHouseFireLevel = new ArrayList<>();
         mDataMap = new HashMap<>();

        mDataMap.put(HOUSE_CATEGORY,fillDate(context,mHousecCategory,R.array.house_category));
        mDataMap.put(HOUSE_MODEL,fillDate(context,mHouseModel,R.array.model_array));
        mDataMap.put(HOUSE_HIGH,fillDate(context,mHouseHigh,R.array.high_array));
        mDataMap.put(HOUSE_TERRACE,fillDate(context,mTerraces,R.array.terrace_array));
        mDataMap.put(HOUSE_APTITUDE,fillDate(context,mHouseAptitude,R.array.aptitude_array));
        mDataMap.put(HOUSE_RENT_PERIOD,fillDate(context,mHouseRentPeriod,R.array.rent_period));
        mDataMap.put(HOUSE_UNLOAD_PLATFORM,fillDate(context,mHouseUnloadPlatform,R.array.unload_platform_array));
        mDataMap.put(HOUSE_BUILDING_CONSTRUCTION,HouseOptions.getHouseBuildingConstruction(context));
        mDataMap.put(HOUSE_COUNT,fillDate(context,mHouseCount,R.array.house_count));
        // Electricity and rainshed both read yes_or_no but get separate list objects, so checking
        // an item in one does not check it in the other.
        mDataMap.put(HOUSE_HAVE_ELECTRICITY,fillDate(context,mHousHaveElectricity,R.array.yes_or_no));
        mDataMap.put(HOUSE_HAVE_RAINSHED,fillDate(context,mHouseHaveRainshed,R.array.yes_or_no));
        mDataMap.put(HOUSE_OTHER,fillDate(context,mHouseOther,R.array.other_array));
        mDataMap.put(HOUSE_SECURITY_SYSTEM,fillDate(context,mHouseSecuritySystem,R.array.security_options));
        mDataMap.put(HOUSE_FIRE_CONTROL_EQUIPMENT,fillDate(context,mHouseFireControlEquipment,R.array.fire_fighting_apparatus));
        mDataMap.put(HOUSE_ELECTRICITY_STANDARD,fillDate(context,mHouseElectricityStandard,R.array.electricity_standard));
        mDataMap.put(HOUSE_FIRE_LEVEL,fillDate(context,mHouseFireLevel,R.array.fire_level_array));

    }

    /**
     * Returns null before init has run, or for any key outside 0 to 15.
     */
    public static List<Item> getData(int index){
        return mDataMap.get(index);
    }

    /**
     * id is numeric here, unlike Options.Item, whose id is a String.
     */
    public static class Item implements Serializable {

        public int id;
        public String name;

        public Item(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean check;
    }
}
