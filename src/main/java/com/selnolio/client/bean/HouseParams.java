/*
 * Plain holder for house fields kept as strings, together with a token, paging values and two int
 * counters, with no behavior of its own.
 */
package com.selnolio.client.bean;

public class HouseParams {
    /**
     * Defaults to 0; nothing in this class changes it.
     */
    public int mInputCount;
    public String token;
    public String depict;
    public String cityCode;
    public String ursMounth;
    public String ursId;
    public String userId;

    public String warehouseHeadBearing;
    public String warehouseSecus;
    public String pointY;
    public String fullAddress;
    /**
     * Preset to 26 at construction; like mInputCount, it is only read or written from outside this
     * class.
     */
    public int mTotalParams = 26;
    public String warehouseStreetWidth;
    public String warehouseMode;
    public String firePermitLevelName;
    public String warehouseDistribution;
    public String warehouseIsWater;
    public String warehouseHeight;
    public String pageNum;
    public String warehouseCredentials;
    public String leaseMonth;
    public String minLeaseArea;
    public String unitCost;
    public String rentMode;
    public String proCode;
    public String warehouseFeetBearing;
    public String warehouseIsCrane;
    public String area;
    public String warehouseFacls;
    public String distCode;
    public String pageSize;
    public String warehouseIsPower;
    public String platforms;
    public String warehouseGmp;
    public String parkPicUrl;
    public String warehouseNum;
    public String parkStatus;
    public String warehouseFires;
    public String pointX;
    public String warehouseStructure;
    public String parkName;
    public String warehouseType;
    public String id;
}
