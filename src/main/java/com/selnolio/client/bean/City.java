/*
 * Holds a city list read from JSON under the key citys. Each CityItem has an id, a first
 * character, a name and its districts under districtList. mCuttentCity and mCurrentDistrict have
 * no JSON names and hold the current pick.
 */
package com.selnolio.client.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class City {

    @JSONField(name = "citys")
    public List<CityItem> mCityItems;

    public CityItem mCuttentCity;
    public DistrictItem mCurrentDistrict;

    public static class CityItem{
        @JSONField(name = "cityId")
        public int mCityId;
        @JSONField(name = "firstChar")
        public String mFirstChar;
        @JSONField(name = "name")
        public String mName;

        @JSONField(name = "districtList")
        public List<DistrictItem> mDistrictItems;
    }

    public static class DistrictItem {
        @JSONField(name = "districtId")
        public int mDistrictId;
        @JSONField(name = "firstChar")
        public String mFirstChar;
        @JSONField(name = "name")
        public String mName;
    }
}
