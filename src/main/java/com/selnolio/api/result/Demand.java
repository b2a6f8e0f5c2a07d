/*
 * Maps a demand response through fastjson into a list of DemandListResult.DemandItem and one
 * UrsDetail with full fields. Both it and UrsDetail implement Serializable. The type and state
 * constants are string codes, compared as strings rather than numbers.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Demand implements Serializable {


    @JSONField(name = "ursList")
    public List<DemandListResult.DemandItem> mDemandItems;
    @JSONField(name = "ursDetail")
    public UrsDetail mUrsDetail;
    /**
     * String codes of the kind held by the isMyUrs fields.
     */
    public static final String  TYPE_NOT_MY_URS ="1";
    public static final String  TYPE_MY_URS ="2";
    /**
     * Review-state codes; 1, 2 and 3 are kept as strings.
     */
    public static final String STATE_CHECKED = "3";// 审核通过
    public static final String STATE_CHECK_FAIL = "2";// 审核不通过
    public static final String STATE_UN_CHECKED = "1";// 待审核


    /**
     * Most options come as a value field and a matching ...Name field, e.g. warehouseGmp and
     * warehouseGmpName. Both are mapped as strings from the keys named in the annotations, so
     * their spellings, such as ursMounth, must match the server's keys exactly.
     */
    public static class UrsDetail implements Serializable{
        @JSONField(name = "endTime")
        public String mEndTime;//结束日期
        @JSONField(name = "proCode")
        public String mProCode;//省的
        @JSONField(name = "distCode")
        public String mDistCode;//区县的
        @JSONField(name = "cityCode")
        public String mCityCode;//市的
        @JSONField(name = "createTime")
        public String mCreateTime;
        @JSONField(name = "updateTime")
        public String mUpdateTime;
        @JSONField(name = "areaName")
        public String mAreaName;//详细地址
        @JSONField(name = "depict")
        public String mDepict;//描述
        @JSONField(name = "isMyUrs")
        public String mIsMyUrs;//1不是我
        @JSONField(name = "isMyUrsOffer")
        public String mIsMyUrsOffer;
        @JSONField(name = "restDay")
        public String mRestDay;
        /**
         * ursId and offerCount are the only int fields; every other field is a String.
         */
        @JSONField(name = "ursId")
        public int mUrsId;
        @JSONField(name = "offerCount")
        public int mOfferCount;
        @JSONField(name = "ursArea")
        public String mUrsArea;//总面积
        @JSONField(name = "ursNum")
        public String mUrsNum;//商铺数量
        @JSONField(name = "ursStatus")
        public String mUrsStatus;
        @JSONField(name = "ursStatusName")
        public String mUrsStatusName;
        @JSONField(name = "ursMounth")
        public String mUrsMounth;
        @JSONField(name = "ursMounthName")
        public String mUrsMounthName;//租期
        @JSONField(name = "sustainMounth")
        public String mSustainMounth;
        @JSONField(name = "storeGoods")
        public String mStoreGoods;
        @JSONField(name = "storeGoodsName")
        public String mStoreGoodsName;//存储商品
        @JSONField(name = "storeGoodsOtherName")
        public String mStoreGoodsOtherName;
        @JSONField(name = "warehouseGmp")
        public String mWarehouseGmp;//是否需要GMP仓储标识
        @JSONField(name = "warehouseGmpName")
        public String mWarehouseGmpName;
        @JSONField(name = "warehouseAcyf")
        public String mWarehouseAcyf;//是否需要恒温恒湿标识
        @JSONField(name = "warehouseAcyfName")
        public String mWarehouseAcyfName;
        @JSONField(name = "warehouseHeight")
        public String mWarehouseHeight;
        @JSONField(name = "warehouseHeightName")
        public String mWarehouseHeightName;
        @JSONField(name = "warehouseMode")
        public String mWarehouseMode;
        @JSONField(name = "warehouseModeName")
        public String mWarehouseModeName;
        @JSONField(name = "warehouseType")
        public String mWarehouseType;
        @JSONField(name = "warehouseTypeName")
        public String mWarehouseTypeName;

    }


}
