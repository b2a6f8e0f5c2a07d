/*
 * Declares no fields of its own; it only nests ProfileItem, a fastjson-mapped demand entry with
 * location names and codes, dates, size and warehouse options. Every ProfileItem field is a
 * String, including ursId and offerCount.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

public class DemandResult {

    public static class ProfileItem {
        @JSONField(name = "proCode")
        public String mProCode; //字符串	省的字符串
        @JSONField(name = "proName")
        public String mProName; //字符串	省名称
        /**
         * The field name does not affect mapping; the annotation's key sets which JSON value fills
         * it, as with updateTime and warehouseMode below.
         */
        @JSONField(name = "cityCode")
        public String cityCode; //字符串	市的字符串
        @JSONField(name = "cityName")
        public String mCityName; //字符串	城市名称
        @JSONField(name = "distCode")
        public String mDistCode; //字符串	区域即区县字符串
        @JSONField(name = "distName")
        public String mDistName; //字符串	区县名称

        @JSONField(name = "areaName")
        public String mAreaName;//详细地址
        @JSONField(name = "createTime")
        public String mCreateTime;
        @JSONField(name = "updateTime")
        public String updateTime;
        @JSONField(name = "endTime")
        public String mEndTime;//结束日期

        @JSONField(name = "id")
        public String mId;//动态需求id
        @JSONField(name = "ursId")
        public String mUrsId;//需求id
        @JSONField(name = "ursArea")
        public String mUrsArea;//总面积
        @JSONField(name = "ursNum")
        public String mUrsNum;//商铺数量
        @JSONField(name = "warehouseType")
        public String mWarehouseType;
        @JSONField(name = "warehouseTypeName")
        public String mWarehouseTypeName;
        /**
         * Unlike the other warehouse options, this one has no matching ...Name field here.
         */
        @JSONField(name = "warehouseHeight")
        public String mWarehouseHeight;
        @JSONField(name = "warehouseGmp")
        public String mWarehouseGmp;
        @JSONField(name = "warehouseGmpName")
        public String mWarehouseGmpName;
        @JSONField(name = "warehouseAcyf")
        public String mWarehouseAcyf;
        @JSONField(name = "warehouseAcyfName")
        public String mWarehouseAcyfName;
        @JSONField(name = "warehouseMode")
        public String warehouseMode;
        @JSONField(name = "warehouseModeName")
        public String mWarehouseModeName;
        @JSONField(name = "offerCount")
        public String mOfferCount;
    }



}
