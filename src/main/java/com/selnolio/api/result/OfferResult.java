/*
 * Offers for a demand plus their total count. Each item links an offer id to its demand id and
 * park id, and the count is a string that needs parsing.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class OfferResult {


    @JSONField(name = "ursOfferList")
    public   List<OfferItem> mUrsOfferList;
    @JSONField(name = "offerCount")
    public String mOfferCount; // 抢标数量


    public static class OfferItem {

        @JSONField(name = "ursOfferId")
        public String mUrsOfferId; // 抢标id
        @JSONField(name = "offerStatus")
        public String mOfferStatus; // 抢标状态 1.已抢标 2.已预定 3.已成交
        @JSONField(name = "ursId")
        public String mUrsId; // 需求id
        @JSONField(name = "parkId")
        public String mParkId; // 停车场id
    }

}
