/*
 * Builds a GET request, caching off, for the v2 park detail path, keyed only by parkId. Unlike
 * ApiParkDetail, it sends no token.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiOwnerParkDetail extends BaseJSONApi {
    private static final String PARKID = "parkId";

    private String mUrl = BASE_URL + "api/v2/park/detail";
    private String mParkId;

    public ApiOwnerParkDetail(String parkId) {
        this.mParkId = parkId;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        request.mShouldCache = false;
        request.mParams.put(PARKID, mParkId);

        return request;
    }
}
