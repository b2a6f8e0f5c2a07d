/*
 * Paged list of viewing appointments. Each LookedItem groups the parks a visitor plans to see as
 * IntentionItem entries. Counts and page count arrive as strings and must be parsed before any
 * arithmetic. LookState gives the codes used for LookedItem.mState.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LookListResult {

    @JSONField(name = "appointmentList")
    public List<LookedItem> mLookedItems;
    /**
     * A string; Integer.parseInt throws NumberFormatException on null or non-numeric text, so
     * guard the value before parsing.
     */
    @JSONField(name = "count")
    public String mCount;
    @JSONField(name = "intentionCount")
    public String mIntentionCount;
    @JSONField(name = "pageCount")
    public String mPageCount;

    public static class LookedItem {

        @JSONField(name = "appointmentMobile")
        public String mAppointmentMobile;
        @JSONField(name = "date")
        public String mDate;
        /**
         * Null when the "intentionList" key is absent, so check it before iterating.
         */
        @JSONField(name = "intentionList")
        public List<IntentionItem> mIntentionItems;
        /**
         * Compare with LookState.BEARRANGING ("0") or LookState.ARRANGED ("1") using equals.
         */
        @JSONField(name = "state")
        public String mState;
        @JSONField(name = "appointmentName")
        public String mAppointmentName;
    }

    public static class IntentionItem {

        @JSONField(name = "appointmentPeople")
        public String mAppointmentPeople;
        @JSONField(name = "rentState")
        public String mRentState; // 分层后需要看的出租状态 0 未出租 1 已出租
        @JSONField(name = "lookTime")
        public String mLookTime;
        @JSONField(name = "appointmentTime")
        public String mAppointmentTime;
        @JSONField(name = "intentionId")
        public String mIntentionId;
        @JSONField(name = "parkId")
        public String mParkId;
        /**
         * Not mapped from JSON; a local selection flag that is false after parsing.
         */
        public boolean mChecked;
        @JSONField(name = "parkName")
        public String mParkName;
        @JSONField(name = "parkPicUrl")
        public String mParkPicUrl;
        @JSONField(name = "mobile")
        public String mMobile;
        /**
         * A list of type strings, unlike the single-string parkType in HouseListResult.HouseInfo.
         */
        @JSONField(name = "parkType")
        public List<String> mParkType;
        @JSONField(name = "rentMode")
        public String mRentMode;// 0 整块式 1 分层式
        @JSONField(name = "address")
        public String mAddress;
        @JSONField(name = "unitCost")
        public String mUnitCost;
        @JSONField(name = "area")
        public String mArea;
    }

    public static class LookState {

        public static final String BEARRANGING = "0"; // 已预约
        public static final String ARRANGED = "1"; // 已安排
    }
}
