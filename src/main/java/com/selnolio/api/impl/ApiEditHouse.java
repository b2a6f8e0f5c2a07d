/*
 * Builds a POST request that updates an existing warehouse listing from a HouseParams object. The
 * constructor keeps a reference to the caller's object and sets its rentMode to "1"; createParams
 * reads every field from that object when called and copies it into the request under the server's
 * key names. Compared with creating a listing, this request also sends the listing's id as parkId
 * and its picture address, and it puts the facility flags and description into the map as they
 * are, without String.valueOf.
 */
package com.selnolio.api.impl;

import com.selnolio.client.bean.HouseParams;
import com.selnolio.http.task.IHttpTask;

/**
 *编辑库存
 */

public class ApiEditHouse extends BaseJSONApi {

    /**
     * Request key names; DETAILSADDRESS maps to "fullAddress", FIREPERMITLEVELNAME to
     * "firePermitLevel", and PARKID is filled from the HouseParams id field.
     */
    private static final String TOKEN = "token";
    private static final String USERID = "userId";
    private static final String PARKID = "parkId";
    private static final String PARKNAME = "parkName";
    private static final String PROCODE = "proCode";
    private static final String CITYCODE = "cityCode";
    private static final String DISTCODE = "distCode";
    private static final String POINTX = "pointX";
    private static final String POINTY = "pointY";
    private static final String WAREHOUSETYPE = "warehouseType";
    private static final String WAREHOUSEMODE = "warehouseMode";
    private static final String WAREHOUSEHEIGHT = "warehouseHeight";
    private static final String WAREHOUSEGMP = "warehouseGmp";
    private static final String WAREHOUSECREDENTIALS = "warehouseCredentials";
    private static final String AREA = "area";
    private static final String MINLEASEAREA = "minLeaseArea";
    private static final String URSMOUNTH = "ursMounth";
    private static final String RENTMODE = "rentMode";
    private static final String UNITCOST = "unitCost";
    private static final String PLATFORMS = "platforms";

    private static final String WAREHOUSESTRUCTURE = "warehouseStructure";
    private static final String WAREHOUSENUM = "warehouseNum";
    private static final String WAREHOUSEFEETBEARING = "warehouseFeetBearing";
    private static final String WAREHOUSEHEADBEARING = "warehouseHeadBearing";
    private static final String WAREHOUSESTREETWIDTH = "warehouseStreetWidth";
    private static final String WAREHOUSEDISTRIBUTION = "warehouseDistribution";
    private static final String WAREHOUSEISPOWER = "warehouseIsPower";
    private static final String WAREHOUSEISCRANE = "warehouseIsCrane";
    private static final String WAREHOUSEFACLS = "warehouseFacls";
    private static final String WAREHOUSESECUS = "warehouseSecus";
    private static final String WAREHOUSEFIRES = "warehouseFires";
    private static final String DEPICT = "depict";
    private static final String WAREHOUSEISWATER = "warehouseIsWater";
    private static final String PARKPICURL = "parkPicUrl";
    private static final String DETAILSADDRESS = "fullAddress";
    private static final String FIREPERMITLEVELNAME = "firePermitLevel";

    /**
     * The update path is joined to the inherited BASE_URL when the object is created.
     */
    private String mUrl = BASE_URL + "api/v2/user/park/update";

    private HouseParams mHouseParams;

    /**
     * This writes into the caller's own HouseParams, so the caller's object also ends up with
     * rentMode "1".
     */
    public ApiEditHouse(HouseParams houseParams) {
        mHouseParams = houseParams;
        mHouseParams.rentMode = "1";
    }

    /**
     * Builds a fresh uncached POST parameter set on each call, reading fields at call time, so
     * edits to the shared HouseParams after construction are included.
     */
    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        httpParams.mShouldCache = false;

        // Token and userId come from the HouseParams object, not from stored login state.
        httpParams.mParams.put(TOKEN, mHouseParams.token);
        httpParams.mParams.put(USERID, mHouseParams.userId);
        httpParams.mParams.put(PARKNAME, mHouseParams.parkName);
        httpParams.mParams.put(PROCODE, mHouseParams.proCode);
        httpParams.mParams.put(CITYCODE, mHouseParams.cityCode);
        httpParams.mParams.put(DISTCODE, mHouseParams.distCode);
        httpParams.mParams.put(POINTX, mHouseParams.pointX);
        httpParams.mParams.put(POINTY, mHouseParams.pointY);
        httpParams.mParams.put(WAREHOUSETYPE, mHouseParams.warehouseType);
        httpParams.mParams.put(WAREHOUSEMODE, mHouseParams.warehouseMode);
        httpParams.mParams.put(WAREHOUSEHEIGHT, mHouseParams.warehouseHeight);
        httpParams.mParams.put(WAREHOUSEGMP, mHouseParams.warehouseGmp);
        httpParams.mParams.put(WAREHOUSECREDENTIALS, mHouseParams.warehouseCredentials);
        httpParams.mParams.put(AREA, mHouseParams.area);
        httpParams.mParams.put(MINLEASEAREA, mHouseParams.minLeaseArea);
        httpParams.mParams.put(URSMOUNTH, mHouseParams.ursMounth);
        // Sends "1" unless the caller changed rentMode after construction.
        httpParams.mParams.put(RENTMODE, mHouseParams.rentMode);
        httpParams.mParams.put(UNITCOST, mHouseParams.unitCost);
        httpParams.mParams.put(PLATFORMS, mHouseParams.platforms);
        httpParams.mParams.put(WAREHOUSESTRUCTURE, mHouseParams.warehouseStructure);
        httpParams.mParams.put(WAREHOUSENUM, mHouseParams.warehouseNum);
        httpParams.mParams.put(WAREHOUSEFEETBEARING, mHouseParams.warehouseFeetBearing);
        httpParams.mParams.put(WAREHOUSEHEADBEARING, mHouseParams.warehouseHeadBearing);
        httpParams.mParams.put(WAREHOUSESTREETWIDTH, mHouseParams.warehouseStreetWidth);
        httpParams.mParams.put(WAREHOUSEDISTRIBUTION, mHouseParams.warehouseDistribution);
        // These flags and the description are put in as they are, so the map receives the field
        // values without the String.valueOf step used when creating a listing.
        httpParams.mParams.put(WAREHOUSEISPOWER, mHouseParams.warehouseIsPower);
        httpParams.mParams.put(WAREHOUSEISCRANE, mHouseParams.warehouseIsCrane);
        httpParams.mParams.put(WAREHOUSEFACLS, mHouseParams.warehouseFacls);
        httpParams.mParams.put(WAREHOUSESECUS, mHouseParams.warehouseSecus);
        httpParams.mParams.put(WAREHOUSEFIRES, mHouseParams.warehouseFires);
        httpParams.mParams.put(DEPICT, mHouseParams.depict);
        httpParams.mParams.put(WAREHOUSEISWATER, mHouseParams.warehouseIsWater);
        // The picture address is sent only on update; creating a listing does not send it.
        httpParams.mParams.put(PARKPICURL, mHouseParams.parkPicUrl);
        // The listing being updated is identified by the id field of HouseParams, sent under the
        // key "parkId".
        httpParams.mParams.put(PARKID, mHouseParams.id);
        httpParams.mParams.put(DETAILSADDRESS, mHouseParams.fullAddress);
        // The field firePermitLevelName is sent under the key "firePermitLevel".
        httpParams.mParams.put(FIREPERMITLEVELNAME, mHouseParams.firePermitLevelName);

        return httpParams;
    }
}
