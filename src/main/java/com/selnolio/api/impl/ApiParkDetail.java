/*
 * Builds a GET request, caching off, for the v1 park detail path, sending the park id together
 * with the caller's token. Both values are stored once in the constructor and copied into the
 * parameters on each createParams call, so one instance always yields the same request.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiParkDetail extends BaseJSONApi {
    private static final String PARKID = "parkId";
    private static final String TOKEN = "token";

    private String mUrl = BASE_URL + "api/v1/park/parkDetail";
    private String mParkId;
    private String mToken;

    public ApiParkDetail(String parkId, String token) {
        this.mParkId = parkId;
        this.mToken = token;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        request.mShouldCache = false;
        request.mParams.put(PARKID, mParkId);
        request.mParams.put(TOKEN, mToken);
        return request;
    }
}
