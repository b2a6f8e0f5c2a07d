/*
 * Holds a list of cities, each CityInfo field filled by fastjson from the JSON key named in its
 * annotation.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CityResult {

    public List<CityInfo> mCityInfos;

    public static class CityInfo{
        @JSONField(name = "id")
        public String mId;
        @JSONField(name = "levelType")
        public String mLevelType;
        @JSONField(name = "name")
        public String mName;
        @JSONField(name = "parentId")
        public String mParentId;
    }
}
