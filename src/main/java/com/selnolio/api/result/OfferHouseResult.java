/*
 * Offered houses assembled in code; none of these fields carry JSONField names. OfferState is a
 * non-static inner class, but its fields are compile-time constants, so
 * OfferHouseResult.OfferState.STATE_OFFERED can be read without an instance.
 */
package com.selnolio.api.result;

import java.util.List;

public class OfferHouseResult {

    public List<OfferHouseItem> mOfferHouseItems;

    public class OfferState{

        public static final int STATE_UN_OFFERED = 0;
        public static final int STATE_OFFERED = 1;
        public static final int STATE_SUBSCRIBE = 2;
    }

    public static class OfferHouseItem {

        public  boolean               mChecked;
        public  HouseListResult.HouseInfo mHouseInfo;
        public  String mOfferPrice; // 报价
        public String mHouseNum; // 看房编号
        /**
         * Holds an OfferState int and defaults to 0, which equals STATE_UN_OFFERED.
         */
        public int mOfferState; // 看房状态

    }
}
