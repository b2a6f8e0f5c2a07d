/*
 * The user's published demands. mUrsStatus is compared against the STATE_ string constants. mUrsId
 * is an int, while status, counts and area are strings.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyPublishResult {


    /**
     * Codes start at "1"; no "0" state is defined here.
     */
    public static final String STATE_UN_CHECK = "1"; // 待审核
    public static final String STATE_CHECK_FAIL = "2"; // 审核失败
    public static final String STATE_CHECK_SUCCESS = "3"; // 审核通过
    public static final String STATE_SUBSCRIBE = "4"; // 预定中 可报价的需求
    public static final String STATE_DEAL = "5"; // 已结束


    @JSONField(name = "ursList")
    public List<PublishItem> mPublishItems;


    public static class PublishItem {

        /**
         * An int, so a missing key leaves it at 0 rather than null.
         */
        @JSONField(name = "ursId")
        public int    mUrsId; // 需求id
        @JSONField(name = "ursArea")
        public String mUrsArea; // 需求面积
        @JSONField(name = "warehouseModeName")
        public String mWarehouseModeName; // 需求模式
        @JSONField(name = "warehouseTypeName")
        public String mWarehouseTypeName; // 需求类型
        @JSONField(name = "createTime")
        public String mCreateTime; // 创建时间
        @JSONField(name = "updateTime")
        public String mUpdateTime; // 修改时间
        @JSONField(name = "ursStatus")
        public String mUrsStatus; // 需求状态
        @JSONField(name = "ursStatusName")
        public String mUrsStatusName; // 需求状态值
        /**
         * A string; parse it before any numeric use.
         */
        @JSONField(name = "offerCount")
        public String mOfferCount; // 抢标数量
        @JSONField(name = "areaName")
        public String mAreaName; // 面积
        @JSONField(name = "endTime")
        public String mEndTime; // 结束时间 欲到货日期
        @JSONField(name = "ursNum")
        public String mUrsNum; // 需求编号 查看详情
    }
}
