/*
 * Builds a POST request, caching off, to the appointmentPark path with a token and an ids string.
 * The ids are passed through as one string, so any joining of several ids is left to the caller.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiToSubscribe extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String IDS = "ids";

    private String mUrl = BASE_URL + "api/v1/intentionPark/appointmentPark";
    private String mToken;
    private String mIds;

    public ApiToSubscribe(String token, String ids) {
        this.mToken = token;
        this.mIds = ids;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mParams.put(IDS, mIds);
        request.mParams.put(TOKEN, mToken);

        return request;
    }
}
