/*
 * Lists house summaries. mHouseInfos has no JSONField annotation, unlike the fields of HouseInfo.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HouseListResult {

    public List<HouseInfo> mHouseInfos;

    public static class HouseInfo {

        @JSONField(name = "id")
        public String mId;
        @JSONField(name = "parkName")
        public String mParkName;
        /**
         * Parsed as an int here, while other results in this package keep area as a String.
         */
        @JSONField(name = "area")
        public int    mArea;
        @JSONField(name = "parkType")
        public String mParkType;
        @JSONField(name = "rentMode")
        public String mRentMode;
        @JSONField(name = "parkPicUrl")
        public String mParkPicUrl;
        @JSONField(name = "unitCost")
        public String mUnitCost;
        @JSONField(name = "address")
        public String mAddress;
    }

}
