/*
 * Maps a list of demand entries from the "ursList" key. Each DemandItem carries mostly the ...Name
 * display fields, plus ursName, which UrsDetail does not have. CheckState holds two int constants,
 * 0 and 1.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DemandListResult {
    public static class CheckState{
        public final static int STATE_SUBSCRIBE = 0;// 预约
        public final static int STATE_EDIT = 1;// 编辑
    }

    public static class DemandItem{
        @JSONField(name = "endTime")
        public String mEndTime;//结束日期
        @JSONField(name = "ursName")
        public String mUrsName;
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
        @JSONField(name = "restDay")
        public String mRestDay;
        /**
         * ursId and offerCount are ints here, while DemandResult.ProfileItem maps the same keys as
         * strings.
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
        @JSONField(name = "ursMounthName")
        public String mUrsMounthName;//租期
        @JSONField(name = "storeGoodsName")
        public String mStoreGoodsName;//存储商品
        @JSONField(name = "storeGoodsOtherName")
        public String mStoreGoodsOtherName;
        @JSONField(name = "warehouseGmpName")
        public String mWarehouseGmpName;
        @JSONField(name = "warehouseAcyfName")
        public String mWarehouseAcyfName;
        @JSONField(name = "warehouseHeightName")
        public String mWarehouseHeightName;
        @JSONField(name = "warehouseModeName")
        public String mWarehouseModeName;
        @JSONField(name = "warehouseTypeName")
        public String mWarehouseTypeName;
        public String mHouseNum;
        public String mPrice;
        public int mState;
    }
    @JSONField(name = "ursList")
    public List<DemandItem> mDemandItems;
}
