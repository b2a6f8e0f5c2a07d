/*
 * City list read from the "citys" key.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 城市
 */
public class ParkCityResult {

    @JSONField(name = "citys")
    public  List<ParkCityItem> mParkCityItems;

    /**
     * mParentId holds the id of another entry and mLevelType its level. firstChar and pinyin come
     * from the server as plain strings.
     */
    public static class ParkCityItem {

        @JSONField(name = "id")
        public String mId; // 编号
        @JSONField(name = "name")
        public String mName;
        @JSONField(name = "levelType")
        public String mLevelType;
        @JSONField(name = "parentId")
        public String mParentId;
        @JSONField(name = "firstChar")
        public String mFirstChar;
        @JSONField(name = "pinyin")
        public String mPinyin;
    }
}
