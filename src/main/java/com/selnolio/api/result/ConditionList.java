/*
 * Builds the filter choices for a listing: area ranges, sort orders and the districts of the
 * current city. Each group is a list of ConditionInfo that is also stored in mConditionMap under
 * its FiltrateDimens. The constructor fills area and sort; handleDistrict must be called
 * separately and reads the shared AppInitHelper.CITYS state. The paging and mCurrent* selection
 * fields are not set in this class.
 */
package com.selnolio.api.result;

import android.content.Context;

import com.selnolio.client.bean.City;
import com.selnolio.client.comm.AppInitHelper;
import com.selnolio.client.observer.bean.FiltrateDimens;
import com.selnolio.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionList {
    public List<ConditionInfo> mAreas;
    public List<ConditionInfo> mSorts;
    public boolean mHasFiltrate;
    /**
     * After the constructor this holds AREA and SORT; DISTRICT is added by handleDistrict, and
     * each builder call replaces its own list.
     */
    public Map<FiltrateDimens, List<ConditionInfo>> mConditionMap = new HashMap<>();
    public List<ConditionInfo> mCheckItems = new ArrayList<ConditionInfo>();
    public static final int mPageSize = 10;
    public int mPageNum;
    public ConditionInfo mCurrentArea;
    public ConditionInfo mCurrentSort;
    public ConditionInfo mCurrentDistrict;
    public FiltrateDimens mCurrentDimens;
    public List<ConditionInfo> mDistrict;
    public int mCityId;
    public int mId;

    public ConditionList(Context context) {
        haneleArea(context);
        haneleSort(context);
    }

    /**
     * Builds a "no limit" entry with district id 0, checked, followed by one unchecked entry per
     * district of the current city in list order. With three districts the list has four entries
     * and only index 0 is checked. If city data is still missing after the fallback, the list
     * holds only the "no limit" entry.
     */
    public void handleDistrict(Context context) {
        mDistrict = new ArrayList<ConditionInfo>();
        ConditionInfo firstConditionInfo = new ConditionInfo();
        firstConditionInfo.mIsCheck = true;
        firstConditionInfo.mDistrictId = 0;
        firstConditionInfo.mName = context.getString(R.string.no_limit);
        firstConditionInfo.mDimens = FiltrateDimens.DISTRICT;
        mDistrict.add(firstConditionInfo);

        // True when CITYS, its current city or that city's district list is null, or the list is
        // empty.
        if (AppInitHelper.CITYS == null || AppInitHelper.CITYS.mCuttentCity == null || AppInitHelper.CITYS.mCuttentCity.mDistrictItems == null ||
                AppInitHelper.CITYS.mCuttentCity.mDistrictItems.size() <= 0) {
            // Calls getCurrentCityId with the city_beijing string as both arguments, then re-reads
            // CITYS before touching it.
            AppInitHelper.getCurrentCityId(context.getString(R.string.city_beijing), context.getString(R.string.city_beijing));
            // The same checks again, since the fallback call may still leave no district data.
            if (AppInitHelper.CITYS != null && AppInitHelper.CITYS.mCuttentCity != null && AppInitHelper.CITYS.mCuttentCity.mDistrictItems != null && AppInitHelper.CITYS.mCuttentCity.mDistrictItems.size() > 0) {

                for (int i = 0; i < AppInitHelper.CITYS.mCuttentCity.mDistrictItems.size(); i++) {
                    City.DistrictItem districtItem = AppInitHelper.CITYS.mCuttentCity.mDistrictItems.get(i);
                    ConditionInfo info = new ConditionInfo();
                    info.mDistrictId = districtItem.mDistrictId;
                    info.mDimens = FiltrateDimens.DISTRICT;
                    info.mIsCheck = false;
                    info.mName = districtItem.mName;
                    mDistrict.add(info);
                }
            }
        } else {
            for (int i = 0; i < AppInitHelper.CITYS.mCuttentCity.mDistrictItems.size(); i++) {
                City.DistrictItem districtItem = AppInitHelper.CITYS.mCuttentCity.mDistrictItems.get(i);
                ConditionInfo info = new ConditionInfo();
                info.mDistrictId = districtItem.mDistrictId;
                info.mDimens = FiltrateDimens.DISTRICT;
                info.mIsCheck = false;
                info.mName = districtItem.mName;
                mDistrict.add(info);
            }
        }
        // Replaces any district list stored by an earlier call.
        mConditionMap.put(FiltrateDimens.DISTRICT, mDistrict);
    }

    /**
     * Builds five area entries with ids 0 to 4, and only id 0 is checked. Ranges by mMin and mMax:
     * 0–500, 0–1000, 1000–5000, 5000–10000, then mMin 10000.
     */
    public void haneleArea(Context context) {
        mAreas = new ArrayList<ConditionInfo>();

        ConditionInfo firstConditionInfo = new ConditionInfo();
        firstConditionInfo.mIsCheck = true;
        firstConditionInfo.mId = 0;
        firstConditionInfo.mName = context.getString(R.string.no_limit);
        firstConditionInfo.mMin = 0;
        firstConditionInfo.mMax = 500;
        firstConditionInfo.mDimens = FiltrateDimens.AREA;
        mAreas.add(firstConditionInfo);

        // This entry sets no min, so it keeps its default of 0.
        ConditionInfo secondConditionInfo = new ConditionInfo();
        secondConditionInfo.mId = 1;
        secondConditionInfo.mName = context.getString(R.string.area_blow_1000);
        secondConditionInfo.mMax = 1000;
        secondConditionInfo.mDimens = FiltrateDimens.AREA;
        mAreas.add(secondConditionInfo);

        ConditionInfo thirdConditionInfo = new ConditionInfo();
        thirdConditionInfo.mId = 2;
        thirdConditionInfo.mName = context.getString(R.string.area_blow_5000);
        thirdConditionInfo.mMin = 1000;
        thirdConditionInfo.mMax = 5000;
        thirdConditionInfo.mDimens = FiltrateDimens.AREA;
        mAreas.add(thirdConditionInfo);

        ConditionInfo fourthConditionInfo = new ConditionInfo();
        fourthConditionInfo.mId = 3;
        fourthConditionInfo.mName = context.getString(R.string.area_blow_10000);
        fourthConditionInfo.mMin = 5000;
        fourthConditionInfo.mMax = 10000;
        fourthConditionInfo.mDimens = FiltrateDimens.AREA;
        mAreas.add(fourthConditionInfo);

        ConditionInfo fifthConditionInfo = new ConditionInfo();
        fifthConditionInfo.mId = 4;
        fifthConditionInfo.mName = context.getString(R.string.area_above_10000);
        // No max is set, so mMax stays 0 while mMin is 10000.
        fifthConditionInfo.mMin = 10000;
        fifthConditionInfo.mDimens = FiltrateDimens.AREA;
        mAreas.add(fifthConditionInfo);

        mConditionMap.put(FiltrateDimens.AREA, mAreas);
    }

    /**
     * Builds three sort entries with ids 0, 1 and 2. Unlike the area and district lists, none
     * starts checked.
     */
    public void haneleSort(Context context) {
        mSorts = new ArrayList<ConditionInfo>();

        ConditionInfo secondConditionInfo = new ConditionInfo();
        secondConditionInfo.mId = 0;
        secondConditionInfo.mName = context.getString(R.string.sort_capacity);
        secondConditionInfo.mDimens = FiltrateDimens.SORT;
        mSorts.add(secondConditionInfo);

        ConditionInfo thirdConditionInfo = new ConditionInfo();
        thirdConditionInfo.mId = 1;
        thirdConditionInfo.mName = context.getString(R.string.sort_ascending);
        thirdConditionInfo.mDimens = FiltrateDimens.SORT;
        mSorts.add(thirdConditionInfo);

        ConditionInfo fourthConditionInfo = new ConditionInfo();
        fourthConditionInfo.mId = 2;
        fourthConditionInfo.mName = context.getString(R.string.sort_descending);
        fourthConditionInfo.mDimens = FiltrateDimens.SORT;
        mSorts.add(fourthConditionInfo);

        mConditionMap.put(FiltrateDimens.SORT, mSorts);
    }

    /**
     * One selectable choice. The builders here set mDistrictId for DISTRICT, mId with mMin and
     * mMax for AREA, and mId alone for SORT. mKey is never set in this class.
     */
    public static class ConditionInfo {
        public boolean mIsCheck;
        public int mDistrictId;
        public String mName;
        public int mMin;
        public int mMax;
        public int mId;
        public String mKey;
        public FiltrateDimens mDimens;
    }
}
