/*
 * Holds one park's details parsed from JSON, with each public field bound by its JSONField name to
 * one key. Most values stay strings, even areas, costs and coordinates, so callers parse them
 * before any arithmetic. The only booleans are appointment availability and collection status.
 * Nested data arrives as string lists, a list of WarehouseInfo entries, one RadarScore object and
 * a list of recommended parks typed by PackListResult.ParkInfoVo. There are no methods; readers
 * use the public fields directly.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区信息
 */
public class ParkInfo {
    /**
     * Park identifier, bound to the same parkId key that PartIdResult carries on its own.
     */
    @JSONField(name = "parkId")
    public  String          mParkId;
    @JSONField(name = "parkName")
    public  String          mParkName;
    @JSONField(name = "address")
    public  String          mAddress;
    @JSONField(name = "parkPicUrl")
    public  String          mParkPicUrl;
    /**
     * Kept as text like the other area fields, so compare sizes only after converting.
     */
    @JSONField(name = "minLeaseArea")
    public  String          mMinLeaseArea;
    @JSONField(name = "warehouseArea")
    public  String          mWarehouseArea;
    @JSONField(name = "unitCost")
    public  String          mUnitCost;
    /**
     * The three warehouseIs fields arrive as strings, not booleans, so their values are whatever
     * text the reply holds.
     */
    @JSONField(name = "warehouseIsWater")
    public  String          mWarehouseIsWater;
    @JSONField(name = "warehouseIsPower")
    public  String          mWarehouseIsPower;
    @JSONField(name = "warehouseIsCrane")
    public  String          mWarehouseIsCrane;
    @JSONField(name = "warehouseStreetWidth")
    public  String          mWarehouseStreetWidth;
    @JSONField(name = "warehouseFeetBearing")
    public  String          mWarehouseFeetBearing;
    @JSONField(name = "warehouseHeadBearing")
    public  String          mWarehouseHeadBearing;
    /**
     * Bound to the same JSON key as mWarehouseFaclsName below; fastjson fills only that one, so
     * this field stays null.
     */
    @JSONField(name = "warehouseFaclsName")
    public  String          mWarehouseFacls;
    /**
     * Keys with a Name suffix fill separate fields from their unsuffixed partners, so
     * warehouseHeadBearing and warehouseHeadBearingName end up in two different fields.
     */
    @JSONField(name = "warehouseHeadBearingName")
    public  String          mWarehouseHeadBearingName;
    @JSONField(name = "warehouseFeetBearingName")
    public  String          mWarehouseFeetBearingName;
    @JSONField(name = "warehouseFaclsName")
    public  String          mWarehouseFaclsName;
    @JSONField(name = "warehouseFiresName")
    public  String          mWarehouseFiresName;
    @JSONField(name = "warehouseSecusName")
    public  String          mWarehouseSecusName;
    @JSONField(name = "warehouseGmpName")
    public  String          mWarehouseGmpName;
    @JSONField(name = "warehouseCredentialsName")
    public  String          mWarehouseCredentialsName;
    /**
     * A primitive boolean, so a reply without this key leaves it false.
     */
    @JSONField(name = "canAppointment")
    public  boolean         mCanAppointment;
    @JSONField(name = "shareUrl")
    public  String          mShareUrl;
    @JSONField(name = "rentMode")
    public  String          mRentMode;
    /**
     * Declared as ArrayList rather than List, so the parsed image list must be of that concrete
     * type.
     */
    @JSONField(name = "imgList")
    public  ArrayList<String>       mImgList;
    /**
     * Also a primitive boolean, so it is false when the key is absent.
     */
    @JSONField(name = "collection")
    public  boolean         mCollection;
    @JSONField(name = "parkSituation")
    public  String          mParkSituation;
    @JSONField(name = "remainWarehouseArea")
    public  String          mRemainWarehouseArea;
    @JSONField(name = "ursMonthName")
    public  String          mUrsMonthName;
    /**
     * Coordinates stay strings and need parsing before numeric use.
     */
    @JSONField(name = "pointX")
    public  String          mPointX;
    @JSONField(name = "pointY")
    public  String          mPointY;
    @JSONField(name = "terrace")
    public  List<String>    mTerrace;
    @JSONField(name = "area")
    public  String          mArea;
    @JSONField(name = "detailsAddress")
    public  String          mDetailsAddress;
    @JSONField(name = "mode")
    public  List<String>    mMode;
    @JSONField(name = "parkType")
    public  List<String>    mParkType;
    @JSONField(name = "parkStatusName")
    public  String          mParkStatusName;
    @JSONField(name = "firePermitLevelName")
    public  String          mFirePermitLevelName;
    @JSONField(name = "platformsName")
    public  String          mPlatformsName;
    /**
     * Bound to the key WarehouseVo, which is capitalised unlike the other keys; each element
     * becomes a WarehouseInfo.
     */
    @JSONField(name = "WarehouseVo")
    public  List<WarehouseInfo> mWarehouseInfos;
    /**
     * Filled from the rankScore object and stays null when that key is absent.
     */
    @JSONField(name = "rankScore")
    public  RadarScore      mRankScore;
    /**
     * Reuses the item type from PackListResult, so recommended parks carry that class's fields
     * rather than ParkInfo's.
     */
    @JSONField(name = "recommendParkInfoList")
    public  List<PackListResult.ParkInfoVo> mRecommendParkInfoList;
    @JSONField(name = "warehouseModeName")
    public  String          mWarehouseModeName;
    @JSONField(name = "warehouseNum")
    public  String          mWarehouseNum;
    @JSONField(name = "warehouseTypeName")
    public  String          mWarehouseTypeName;
    @JSONField(name = "warehouseStructureName")
    public  String          mWarehouseStructureName;
    @JSONField(name = "warehouseNumName")
    public  String          mWarehouseNumName;
    @JSONField(name = "warehouseHeightName")
    public  String          mWarehouseHeightName;

    /**
     * Pairs a score and a level for each rated aspect (composite, traffic, building, service,
     * aptitude, facilities, enviro), plus a depict text, all as strings.
     */
    public static class RadarScore {
        @JSONField(name = "compositeScore")
        public  String          mCompositeScore;
        @JSONField(name = "compositeLevel")
        public  String          mCompositeLevel;
        @JSONField(name = "trafficLevel")
        public  String          mTrafficLevel;
        @JSONField(name = "buildingScore")
        public  String          mBuildingScore;
        @JSONField(name = "serviceLevel")
        public  String          mServiceLevel;
        @JSONField(name = "aptitudeScore")
        public  String          mAptitudeScore;
        @JSONField(name = "buildingLevel")
        public  String          mBuildingLevel;
        @JSONField(name = "depict")
        public  String          mDepict;
        @JSONField(name = "serviceScore")
        public  String          mServiceScore;
        @JSONField(name = "facilitiesScore")
        public  String          mFacilitiesScore;
        @JSONField(name = "aptitudeLevel")
        public  String          mAptitudeLevel;
        @JSONField(name = "enviroScore")
        public  String          mEnviroScore;
        @JSONField(name = "trafficScore")
        public  String          mTrafficScore;
        @JSONField(name = "enviroLevel")
        public  String          mEnviroLevel;
        @JSONField(name = "facilitiesLevel")
        public  String          mFacilitiesLevel;
    }

    /**
     * One element of the WarehouseVo list, holding id, load bearing, floor and height as strings.
     */
    public static class WarehouseInfo {
        @JSONField(name = "warehouseId")
        public  String          mWarehouseId;
        @JSONField(name = "loadBearing")
        public  String          mLoadBearing;
        @JSONField(name = "floor")
        public  String          mFloor;
        @JSONField(name = "high")
        public  String          mHigh;
    }
}
