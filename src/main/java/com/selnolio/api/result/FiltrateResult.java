/*
 * Holds a filter menu parsed from JSON: a list of groups, each with a type key and a list of
 * key/value options. handleData walks every group that has options, copies the group's type into
 * each option's mParentType, and sets the group's display name from a string resource when the
 * type is one of the three FiltrateType keys. Call it after parsing and before reading mName or
 * mParentType, because handleData is what fills them.
 */
package com.selnolio.api.result;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.selnolio.ui.R;

import java.util.List;

public class FiltrateResult {

    /**
     * Maps the "screeningItem" array; when it is null or empty, handleData does nothing.
     */
    @JSONField(name = "screeningItem")
    public List<FiltrateInfo> mFiltrateInfos;

    public static class FiltrateInfo {

        @JSONField(name = "type")
        public String          mParkType;
        /**
         * Set by handleData only for the three known types; a group of any other type keeps
         * whatever value it already had.
         */
        public String          mName;
        @JSONField(name = "item")
        public List<FiltrateItem> mFiltrateItems;
    }

    public static class FiltrateItem {

        public  boolean mIsCheck;
        @JSONField(name = "key")
        public  String  mKey;
        @JSONField(name = "value")
        public  String  mValue;
        /**
         * Filled by handleData from the owning group's mParkType, so a selected option can be
         * traced back to its group.
         */
        public String mParentType; //上一级菜单
    }

    public static class FiltrateType{

        /**
         * Compared with equals against FiltrateInfo.mParkType, so the server string must match
         * exactly, including case.
         */
        public static final String PARKTYPE = "parkType"; // 筛选类型
        public static final String PRICERANGE = "priceRange"; // 筛选类型
        public static final String PAPERS = "papers"; // 筛选类型
    }

    //组装需要显示的数据
    public void handleData(Context context){
        if(mFiltrateInfos != null && mFiltrateInfos.size() > 0){
            for (int i = 0; i < mFiltrateInfos.size(); i++) {
                // Groups whose item list is null or empty are skipped entirely, so they also get
                // no display name.
                if(mFiltrateInfos.get(i).mFiltrateItems != null && mFiltrateInfos.get(i).mFiltrateItems.size() > 0){
                    for (int j = 0; j < mFiltrateInfos.get(i).mFiltrateItems.size(); j++) {
                        mFiltrateInfos.get(i).mFiltrateItems.get(j).mParentType = mFiltrateInfos.get(i).mParkType;
                    }
                    // The three checks are separate ifs, but the constants differ, so at most one
                    // matches; for example, type "priceRange" gets R.string.unit.
                    if(FiltrateType.PARKTYPE.equals(mFiltrateInfos.get(i).mParkType)){
                        mFiltrateInfos.get(i).mName = context.getString(R.string.dimensionality_type);
                    }
                    if(FiltrateType.PRICERANGE.equals(mFiltrateInfos.get(i).mParkType)){
                        mFiltrateInfos.get(i).mName = context.getString(R.string.unit);
                    }
                    if(FiltrateType.PAPERS.equals(mFiltrateInfos.get(i).mParkType)){
                        mFiltrateInfos.get(i).mName = context.getString(R.string.dimensionality_papers);
                    }
                }
            }
        }
    }
}
