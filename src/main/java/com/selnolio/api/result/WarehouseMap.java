/*
 * Holds one page of warehouse entries: the data array becomes a list of WareInfo, and the page
 * object becomes a PageInfo with total, per-page count and page number. WareInfo is Serializable
 * and mixes int fields (id, provinceId, cityId) with strings for everything else, including areas,
 * prices and the coordinate pair. There are no methods; callers read the public fields.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class WarehouseMap {

    @JSONField(name = "data"  )
    public  List<WareInfo>      mWareInfos;
    @JSONField(name = "page"  )
    public  PageInfo            mPage;

    /**
     * Primitive ints, so a missing key reads as 0; for example, a total of 45 at 10 per page needs
     * 5 pages, rounding up, and the last page holds 5 entries.
     */
    public static class PageInfo {

        @JSONField(name = "total" )
        public  int                 mTotal;
        @JSONField(name = "numPerPage" )
        public  int                 mNumPerPage;
        @JSONField(name = "page" )
        public  int                 mPage;
    }

    /**
     * Serializable so an entry can travel through Java serialization; PageInfo does not implement
     * it.
     */
    public static class WareInfo implements Serializable {

        /**
         * A primitive int, so an absent id reads as 0 and cannot be told apart from a real id of
         * 0.
         */
        @JSONField(name = "id" )
        public  int                 mId;
        /**
         * The field is spelled nName, and code reading the name must use that spelling.
         */
        @JSONField(name = "name" )
        public  String              nName;
        @JSONField(name = "districtId" )
        public  String              mDistrictId;
        @JSONField(name = "parkStatus" )
        public  String              mParkStatus;
        @JSONField(name = "minLeasePrice" )
        public  String              mMinLeasePrice;
        @JSONField(name = "detailsAddress" )
        public  String              mDetailsAddress;
        @JSONField(name = "parkType" )
        public  String              mParkType;
        @JSONField(name = "warehouseMode" )
        public  String              mWarehouseMode;
        @JSONField(name = "terrace" )
        public  String              mTerrace;
        @JSONField(name = "storageType" )
        public  String              mStorageType;
        @JSONField(name = "warehouseArea" )
        public  String              mWarehouseArea;
        @JSONField(name = "warehouseSharedArea" )
        public  String              mWarehouseSharedArea;
        /**
         * Province and city ids are ints while districtId is a string, so matching a district
         * needs different handling.
         */
        @JSONField(name = "provinceId" )
        public  int                 mProvinceId;
        @JSONField(name = "imageUri" )
        public  String              mImageUri;
        @JSONField(name = "cityId" )
        public  int                 mCityId;
        /**
         * Both coordinates share one string, and this class does not split or check it.
         */
        @JSONField(name = "longitudeLatitude" )
        public  String              mLongitudeLatitude;
        @JSONField(name = "createByName" )
        public  String              mCreateByName;
        @JSONField(name = "createTime" )
        public  String              mCreateTime;
        @JSONField(name = "parkArea" )
        public  String              mParkArea;
        @JSONField(name = "updateTime" )
        public  String              mUpdateTime;
        /**
         * Rent rate and the area fields are text; parse them before doing arithmetic.
         */
        @JSONField(name = "rentRate" )
        public  String              mRentRate;
        @JSONField(name = "contractArea" )
        public  String              mContractArea;
        @JSONField(name = "rentOutArea" )
        public  String              mRentOutArea;
        @JSONField(name = "onlineName" )
        public  String              mOnlineName;
        @JSONField(name = "parkSupportArea" )
        public  String              mParkSupportArea;
    }
}
