/*
 * Builds a GET request for the detail of one demand, identified by its numeric id and the user id.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiDemand extends BaseJSONApi {
    private static final String USERID = "userId";
    private static final String URSID = "ursId";

    private String mUrl = BASE_URL + "api/v2/urs/detail";
    private int mUrsId;
    private String mUserId;

    public ApiDemand(int ursId, String userId) {
        mUrsId = ursId;
        mUserId = userId;
    }

    /**
     * Each call returns a new uncached GET parameter set.
     */
    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        httpParams.mShouldCache = false;

        // The int id is turned into text, so id 42 is sent as "42".
        httpParams.mParams.put(URSID, String.valueOf(mUrsId));
        httpParams.mParams.put(USERID, mUserId);

        return httpParams;
    }
}
