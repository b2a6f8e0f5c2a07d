/*
 * Models a three-level region tree read from JSON, in which each ProItem lists CityItems and each
 * CityItem lists DisItems. The JSONField names map the keys proList, cityList and distList. The
 * Area also keeps one selected entry per level, and each item carries a check flag. Neither the
 * selections nor the flags have a JSONField name.
 */
package com.selnolio.client.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Area {

    @JSONField(name = "proList")
    public List<ProItem> mProList;

    public CityItem mSelectCity;

    public ProItem mSelectPro;

    public DisItem mSelectDisItem;

    /**
     * Serializable, and its city list is typed with CityItem, which is also Serializable.
     */
    public static class ProItem implements Serializable{
        @JSONField(name = "id")
        public int mId;
        @JSONField(name = "name")
        public String mName;
        @JSONField(name = "cityList")
        public List<CityItem> mCityList;

        public boolean mCheck;
    }
    public static class CityItem implements Serializable{
        @JSONField(name = "id")
        public int mId;
        @JSONField(name = "name")
        public String mName;
        @JSONField(name = "distList")
        public List<DisItem> mDistList;

        public boolean mCheck;
    }
    public static  class  DisItem implements Serializable{
        @JSONField(name = "id")
        public int mId;
        @JSONField(name = "name")
        public String mName;

        public boolean mCheck;
    }



}
