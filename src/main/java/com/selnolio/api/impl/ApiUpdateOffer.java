/*
 * Builds a POST request, caching off, that applies one action to an offer, with an optional price.
 * The action is chosen from the ACTION_ constants. The token and user id come from UserInfoHelper
 * at construction.
 */
package com.selnolio.api.impl;

import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.http.task.IHttpTask;

public class ApiUpdateOffer extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String USERID = "userId";
    private static final String URSOFFERID = "ursOfferId";
    private static final String ACTION = "action";
    private static final String PRICE = "price";

    /**
     * Values sent as the action parameter; the caller passes one of them as the action argument.
     */
    public static final String ACTION_SUBSCRIBE = "1";
    public static final String ACTION_EDIT_PRICE = "2";
    public static final String ACTION_DELETE = "3";

    private String mToken;
    private String mUserId;
    private String mUrsOfferId;
    private String mAction;
    private String mUrl = BASE_URL + "api/v2/user/urs_offer/order";
    private String mPrice;

    /**
     * For actions that carry no price. It delegates with an empty string, so the price key is
     * still sent, as "".
     */
    public ApiUpdateOffer(String ursOfferId, String action) {
        this(ursOfferId, action, "");
    }

    public ApiUpdateOffer(String ursOfferId, String action, String price) {
        mToken = UserInfoHelper.getToken();
        mUserId = UserInfoHelper.getUid();
        this.mUrsOfferId = ursOfferId;
        this.mAction = action;
        this.mPrice = price;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mParams.put(TOKEN, mToken);
        request.mParams.put(USERID, mUserId);
        request.mParams.put(URSOFFERID, mUrsOfferId);
        request.mParams.put(ACTION, mAction);
        // The price is always sent, including for subscribe and delete.
        request.mParams.put(PRICE, mPrice);
        return request;
    }
}
