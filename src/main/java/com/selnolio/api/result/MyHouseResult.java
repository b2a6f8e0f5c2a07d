/*
 * Warehouse results for the owner side, with two response shapes sharing HouseItem: mUrsOfferList
 * for offers received on a demand and mHouseItems for the user's warehouses. Status constants are
 * strings compared with equals, not numbers. Fields without JSONField hold local list and input
 * state. The class and HouseItem are Serializable, so items can be passed between screens in a
 * Bundle.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MyHouseResult implements Serializable {

    // 所属停车场状态 0.录入 1.待审核 2.审核失败 3.审核成功 4.上线 5.下线
    public static final String STATE_INPUT = "0";
    public static final String STATE_UN_CHECK = "1";
    public static final String STATE_CHECK_FAIL = "2";
    public static final String STATE_CHECKED = "3";
    public static final String STATE_ON_LINE = "4";
    public static final String STATE_UNDER_LINE = "5";
    // 抢标状态
    public static final String OFFER_STATE_UN_OFFER = "1";
    public static final String OFFER_STATE_OFFERED = "2";
    public static final String OFFER_STATE_SUBSCRIBE = "3";
    public static final String OFFER_STATE_DEAL = "4";
    /**
     * Values for HouseItem.mViewType; an adapter can use VIEW_TYPE_FOOT to add a footer row.
     */
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_FOOT = 1;

    @JSONField(name = "ursOfferList")
    public List<HouseItem> mUrsOfferList; // 我的需求收到的抢标
    @JSONField(name = "parkList")
    public List<HouseItem> mHouseItems; // 我的仓库 需要区分接口

    /**
     * Any field added here must also be serializable, or writing the item will throw
     * NotSerializableException.
     */
    public static class HouseItem implements Serializable {

        @JSONField(name = "ursOfferId")
        public String mUrsOfferId; // 需求抢标ID
        @JSONField(name = "offerStatus")
        public String mOfferStatus; // 需求抢标状态
        @JSONField(name = "parkId")
        public String mParkId; // 仓库编号
        @JSONField(name = "parkCoverPicUrl")
        public String mParkCoverPicUrl; // 仓库封面照片
        @JSONField(name = "parkName")
        public String mParkName; // 仓库名字
        @JSONField(name = "parkNum")
        public String mParkNum; // 仓库查看详情ID
        @JSONField(name = "warehouseTypeName")
        public String mWarehouseTypeName; // 仓库类型
        @JSONField(name = "warehouseModeName")
        public String mWarehouseModeName; // 仓库模式
        @JSONField(name = "price")
        public String      mPrice; // 价格
        @JSONField(name = "parkPicUrl")
        public List<String> mImageList; // 照片
        @JSONField(name = "areaName")
        public String mAreaName; // 面积
        @JSONField(name = "rentMode")
        public String mRentMode; // 仓库租赁方式0整块式1分层式
        @JSONField(name = "address")
        public String mAddress; // 仓库地址
        @JSONField(name = "isOffer")
        public String mIsOffer; // 是否抢标 0.未抢标1.已抢标
        @JSONField(name = "offerStatusName")
        public String mOfferStatusName; // 抢标状态名字
        @JSONField(name = "unitCost")
        public String mUnitCost; // 单价
        @JSONField(name = "isMyUrsOffer")
        public String mIsMyUrsOffer; // 是否是我的仓库 0.不是 1.是
        @JSONField(name = "unit")
        public String mUnit; // 单位
        @JSONField(name = "area")
        public String mArea; // 面积
        @JSONField(name = "parkStatus")
        public String mParkStatus; // 仓库状态
        @JSONField(name = "parkStatusName")
        public String mParkStatusName; // 仓库状态值
        @JSONField(name = "userMobile")
        public String mUserMobile; // 用户电话
        /**
         * Parsed as a list of type strings.
         */
        @JSONField(name = "parkType")
        public List<String> mParkType;
        // 上传数据专用
        public String mInputPrice;
        /**
         * These local flags are all false after parsing and are set only by code.
         */
        public boolean mAdded;
        public boolean mCheck;
        public boolean mInput; // 是否是填写项
        public boolean mInsert; // 是否是插入项 用于用户输入其他意向价格

        /**
         * Not mapped from JSON, so it is VIEW_TYPE_NORMAL (0) unless code sets it.
         */
        public int mViewType;
        @JSONField(name = "createTime")
        public String mCreateTime;

    }
}
