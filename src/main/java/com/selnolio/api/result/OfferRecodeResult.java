package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Offer records for a demand, one UrsOfferItem per offer. The constants come in three groups of
 * string codes that reuse "1" and "2", so always compare a field with the group meant for it. Most
 * values, including price, area and flags, are strings.
 */
public class OfferRecodeResult {


    // 本人是抢标的人 1 不是我的抢标 2 是我的抢标
    public static final String NOT_MY_OFFER = "1";
    public static final String MY_OFFER = "2";
    // 抢标状态 1.已抢标 2.已预定 3.已成交
    public static final String OFFER_STATE_OFFERED = "1";
    public static final String OFFER_STATE_SUBSCRIBE = "2";
    public static final String OFFER_STATE_DEAL = "3";

    public static final String STATE_ALREADY = "1";
    public static final String STATE_NO = "2";


    @JSONField(name = "ursOfferList")
    public  List<UrsOfferItem> mUrsOfferList;

    public static class UrsOfferItem {

        @JSONField(name = "createTime")
        public String mCreateTime; // 抢标时间
        @JSONField(name = "parkName")
        public String mParkName; // 仓库名字
        @JSONField(name = "address")
        public String mAddress; // 仓库地址
        /**
         * A list here, while the other results in this package keep rentMode as a single string.
         */
        @JSONField(name = "parkMode")
        public List<String> mParkMode; // 租赁方式
        @JSONField(name = "price")
        public String mPrice; // 价格
        @JSONField(name = "ursOfferId")
        public String mUrsOfferId; // 抢标id
        @JSONField(name = "offerStatus")
        public String mOfferStatus; // 抢标状态 1.已抢标 2.已预定 3.已成交
        @JSONField(name = "parkCoverPicUrl")
        public String mParkCoverPicUrl; //停车场展示图片地址
        @JSONField(name = "offerStatusName")
        public String mOfferStatusName; // 需求状态值
        @JSONField(name = "rentMode")
        public String mRentMode; // 仓库租赁方式0整块式1分层式
        @JSONField(name = "parkType")
        public List<String> mParkType; // 停车场类型/第三方仓库
        @JSONField(name = "unitCost")
        public String mUnitCost; // 单价 折算单价
        @JSONField(name = "userMobile")
        public String mUserMobile; // 联系人电话
        @JSONField(name = "parkArea")
        public String mParkArea; // 停车场面积
        @JSONField(name = "area")
        public String mArea; // 面积
        @JSONField(name = "parkPicUrl")
        public List<String> mParkPicUrl; // 停车场展示图片地址
        @JSONField(name = "warehouseModeName")
        public String mWarehouseModeName; // 停车场模式
        @JSONField(name = "warehouseTypeName")
        public String mWarehouseTypeName; // 停车场类型
        @JSONField(name = "priceName")
        public String mPriceName; // 价格范围
        /**
         * Uses 0/1, so it does not match the "1"/"2" codes of STATE_ALREADY and STATE_NO.
         */
        @JSONField(name = "isOffer")
        public String mIsOffer; // 是否抢标 0未 1已
        @JSONField(name = "isMyUrsOffer")
        public String mIsMyUrsOffer; // 是否我的仓库 1 不是 2 是
        @JSONField(name = "areaName")
        public String mAreaName; // 面积
        @JSONField(name = "parkNum")
        public String mParkNum; // 仓库编号 查看详情
        @JSONField(name = "ursNum")
        public String mUrsNum; // 需求编号

        /**
         * Not mapped from JSON; a local selection flag that is false after parsing.
         */
        public  boolean               mCheck;
    }
}
