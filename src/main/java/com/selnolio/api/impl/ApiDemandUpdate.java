/*
 * Builds a POST request that either edits or deletes a published demand, chosen by the action
 * code. The edit path reads the full set of demand fields from a PublishParams object, while any
 * other action sends only the token and user id stored by the four-argument constructor. Both
 * paths then add the demand id and the action itself, so the server receives the action in the
 * same request.
 */
package com.selnolio.api.impl;

import com.selnolio.client.bean.PublishParams;
import com.selnolio.http.task.IHttpTask;

public class ApiDemandUpdate extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String USERID = "userId";
    private static final String ACTION = "action";
    private static final String PROCODE = "proCode";
    private static final String CITYCODE = "cityCode";
    private static final String DISTCODE = "distCode";
    private static final String WAREHOUSETYPE = "warehouseType";
    private static final String WAREHOUSEMODE = "warehouseMode";
    private static final String WAREHOUSEGMP = "warehouseGmp";
    private static final String WAREHOUSEHEIGHT = "warehouseHeight";
    private static final String WAREHOUSEACYF = "warehouseAcyf";
    private static final String URSMOUNTH = "ursMounth";
    private static final String SUSTAINMOUNTH = "sustainMounth";
    private static final String URSAREA = "ursArea";
    private static final String STOREGOODS = "storeGoods";
    private static final String STOREGOODSOTHER = "storeGoodsOther";
    private static final String DEPICT = "depict";
    private static final String URSID = "ursId";
    /**
     * Action codes: EDIT is "1" and DELETE is "2"; createParams compares the stored action with
     * EDIT only, so every other value, DELETE included, takes the short path.
     */
    public static final String EDIT = "1";
    public static final String DELETE =  "2";

    private String mUrl = BASE_URL + "api/v2/user/urs/update";

    private String mAction;
    private PublishParams mParams;
    private String mUrsId;

    private String mToken;
    private String mUserId;

    /**
     * Use this constructor for EDIT: it stores the PublishParams that the edit path reads, and
     * leaves mToken and mUserId unset, because on that path token and user id come from the
     * PublishParams object.
     */
    public ApiDemandUpdate(String action, String ursId, PublishParams params) {
        mAction = action;
        mParams = params;
        mUrsId = ursId;
    }

    /**
     * Use this constructor for actions other than EDIT: it stores token and user id directly and
     * leaves the PublishParams field unset, which the edit path would need.
     */
    public ApiDemandUpdate(String token, String userId, String ursId, String action) {
        mToken = token;
        mUserId = userId;
        mUrsId = ursId;
        mAction = action;
    }

    /**
     * Each call makes a new uncached POST parameter set and chooses the branch from mAction at
     * that moment.
     */
    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        httpParams.mShouldCache = false;

        // EDIT.equals is called on the constant, so a null action does not throw here and simply
        // takes the else branch.
        if (EDIT.equals(mAction)) {
            httpParams.mParams.put(TOKEN, mParams.token);
            httpParams.mParams.put(USERID, mParams.userId);
            httpParams.mParams.put(PROCODE, mParams.proCode);
            httpParams.mParams.put(CITYCODE, mParams.cityCode);
            httpParams.mParams.put(DISTCODE, mParams.distCode);
            httpParams.mParams.put(WAREHOUSETYPE, mParams.warehouseType);
            httpParams.mParams.put(WAREHOUSEMODE, mParams.warehouseMode);
            httpParams.mParams.put(WAREHOUSEGMP, mParams.warehouseGmp);
            httpParams.mParams.put(WAREHOUSEHEIGHT, mParams.warehouseHeight);
            httpParams.mParams.put(WAREHOUSEACYF, mParams.warehouseAcyf);
            httpParams.mParams.put(URSMOUNTH, mParams.ursMounth);
            httpParams.mParams.put(SUSTAINMOUNTH, mParams.sustainMounth);
            httpParams.mParams.put(URSAREA, mParams.ursArea);
            httpParams.mParams.put(STOREGOODS, mParams.storeGoods);
            httpParams.mParams.put(STOREGOODSOTHER, mParams.storeGoodsOther);
            httpParams.mParams.put(DEPICT, mParams.depict);
        } else {
            httpParams.mParams.put(TOKEN, mToken);
            httpParams.mParams.put(USERID, mUserId);
        }
        // Both branches end with the demand id and the action, so for a delete the request holds
        // token, userId, ursId and action.
        httpParams.mParams.put(URSID, mUrsId);
        httpParams.mParams.put(ACTION, mAction);

        return httpParams;
    }
}
