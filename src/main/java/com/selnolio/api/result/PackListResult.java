/*
 * Paged park list. ParkInfoVo has the same JSON keys and types as HomeData.RecommendParkInfo.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PackListResult {

    @JSONField(name = "parkList")
    public  List<ParkInfoVo> mParkList;
    /**
     * A string; parse it to an int before comparing with the current page number.
     */
    @JSONField(name = "pageCount")
    public  String mPageCount; // 页数


    public static class ParkInfoVo {

        @JSONField(name = "parkId")
        public  String       mParkId;//id
        @JSONField(name = "parkName")
        public  String       mParkName;
        @JSONField(name = "parkPicUrl")
        public  String       mParkPicUrl;
        @JSONField(name = "parkType")
        public  List<String> mParkType;
        @JSONField(name = "rentMode")
        public  String       mRentMode;
        @JSONField(name = "address")
        public  String       mAddress;
        @JSONField(name = "unitCost")
        public  String       mUnitCost;
        @JSONField(name = "area")
        public  String       mArea;
        /**
         * The nested "rankScore" object is parsed into ParkInfo.RadarScore.
         */
        @JSONField(name = "rankScore")
        public  ParkInfo.RadarScore mRankScore;
    }
}
