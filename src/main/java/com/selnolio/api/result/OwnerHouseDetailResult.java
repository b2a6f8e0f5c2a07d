/*
 * Detail of one owner warehouse, read from the "parkDetail" object. Most attributes come as a raw
 * value paired with a ...Name display string, such as warehouseType and warehouseTypeName. The
 * location is split into province, city and district code/name pairs, plus address and
 * fullAddress. Every value is a string, including areas and yes/no flags, so numeric use needs
 * parsing.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class OwnerHouseDetailResult {

    /**
     * Null when "parkDetail" is absent; check it before reading any attribute.
     */
    @JSONField(name = "parkDetail")
    public ParkDetail mParkDetail;


    public static class ParkDetail {

        @JSONField(name = "parkId")
        public String mParkId;
        @JSONField(name = "parkName")
        public String mParkName;
        @JSONField(name = "unitCost")
        public String mUnitCost;
        /**
         * Declared as ArrayList rather than List, so it can go straight into APIs that require an
         * ArrayList, such as Bundle.putStringArrayList.
         */
        @JSONField(name = "parkPicUrl")
        public ArrayList<String> mParkPicUrl;
        /**
         * Province, city and district each come as a code plus a name.
         */
        @JSONField(name = "proCode")
        public String mProCode;
        @JSONField(name = "proName")
        public String mProName;
        @JSONField(name = "cityCode")
        public String mCityCode;
        @JSONField(name = "cityName")
        public String mCityName;
        @JSONField(name = "distCode")
        public String mDistCode;
        @JSONField(name = "distName")
        public String mDistName;
        @JSONField(name = "address")
        public String mAddress;
        @JSONField(name = "fullAddress")
        public String mFullAddress;
        @JSONField(name = "platforms")
        public String mPlatforms;
        @JSONField(name = "platformsName")
        public String mPlatformsName;
        /**
         * Yes/no attributes are plain strings; this class defines no constants for their values.
         */
        @JSONField(name = "warehouseIsWater")
        public String mWarehouseIsWater; // 是否能进水
        @JSONField(name = "warehouseIsPower")
        public String mWarehouseIsPower; // 是否有通电
        @JSONField(name = "warehouseFeetBearing")
        public String mWarehouseFeetBearing;//地面承载
        @JSONField(name = "warehouseIsCrane")
        public String mWarehouseIsCrane; // 是否有吊车
        /**
         * Minimum lease area, remaining area and total area are separate strings; compare them
         * only after parsing.
         */
        @JSONField(name = "minLeaseArea")
        public String mMinLeaseArea;
        @JSONField(name = "warehouseHeadBearing")
        public String mWarehouseHeadBearing; // 头部承载
        @JSONField(name = "remainArea")
        public String mRemainArea; // 剩余面积
        @JSONField(name = "area")
        public String mArea; // 面积
        @JSONField(name = "rentMode")
        public String mRentMode; // 租赁方式
        @JSONField(name = "warehouseType")
        public String mWarehouseType; // 仓库类型
        @JSONField(name = "warehouseTypeName")
        public String mWarehouseTypeName; // 仓库类型
        @JSONField(name = "ursMonth")
        public String mUrsMonth; // 租赁时间
        @JSONField(name = "ursMonthName")
        public String mUrsMonthName; // 租赁时间
        @JSONField(name = "warehouseModeName")
        public String mWarehouseModeName;
        @JSONField(name = "depict")
        public String mDepict; // 仓库描述
        /**
         * The raw mode value; its display text is mWarehouseModeName.
         */
        @JSONField(name = "warehouseMode")
        public String mWarehouseMode;
        @JSONField(name = "parkStatus")
        public String mParkStatus;
        @JSONField(name = "parkStatusName")
        public String mParkStatusName;
        @JSONField(name = "warehouseHeight")
        public String mWarehouseHeight;
        @JSONField(name = "warehouseHeightName")
        public String mWarehouseHeightName;
        @JSONField(name = "warehouseNum")
        public String mWarehouseNum;
        @JSONField(name = "warehouseNumName")
        public String mWarehouseNumName;
        @JSONField(name = "warehouseFacls")
        public String mWarehouseFacls;
        @JSONField(name = "warehouseFaclsName")
        public String mWarehouseFaclsName;
        @JSONField(name = "warehouseSecus")
        public String mWarehouseSecus;
        @JSONField(name = "warehouseSecusName")
        public String mWarehouseSecusName;
        @JSONField(name = "warehouseFires")
        public String mWarehouseFires;
        @JSONField(name = "warehouseFiresName")
        public String mWarehouseFiresName;
        @JSONField(name = "warehouseCredentials")
        public String mWarehouseCredentials;
        @JSONField(name = "warehouseCredentialsName")
        public String mWarehouseCredentialsName;
        @JSONField(name = "firePermitLevel")
        public String mFirePermitLevel;
        @JSONField(name = "firePermitLevelName")
        public String mFirePermitLevelName;
        @JSONField(name = "warehouseGmp")
        public String mWarehouseGmp;
        @JSONField(name = "warehouseGmpName")
        public String mWarehouseGmpName;
        @JSONField(name = "warehouseStructure")
        public String mWarehouseStructure;
        @JSONField(name = "warehouseStructureName")
        public String mWarehouseStructureName;
        /**
         * Unlike its neighbours, street width has no Name counterpart.
         */
        @JSONField(name = "warehouseStreetWidth")
        public String mWarehouseStreetWidth;


    }
}
