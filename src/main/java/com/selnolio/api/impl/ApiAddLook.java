/*
 * Builds a POST request that adds a park to the user's intended parks, sending only the park id
 * and token given to the constructor.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * 添加意向园区
 */

public class ApiAddLook extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String PARKID = "parkId";

    private String mUrl = BASE_URL + "api/v1/intentionPark/addIntentionPark";

    private String mToken;
    private String mParkId;

    public ApiAddLook(String token, String parkId) {
        mToken = token;
        mParkId = parkId;
    }

    /**
     * Creates a new uncached POST parameter set on each call; the two values are sent exactly as
     * stored, with no check for empty input.
     */
    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        httpParams.mShouldCache = false;

        httpParams.mParams.put(PARKID, mParkId);
        httpParams.mParams.put(TOKEN, mToken);

        return httpParams;
    }
}
