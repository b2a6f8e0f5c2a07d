/*
 * Builds a POST request that deletes intended parks by id, sending one ids value and no token.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiDelSubscribe extends BaseJSONApi {
    private static final String IDS = "ids";

    private String mUrl = BASE_URL + "api/v1/intentionPark/deleteIntentionPark";

    private String mIds;

    public ApiDelSubscribe(String ids) {
        mIds = ids;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        httpParams.mShouldCache = false;

        // The ids string is sent as one value exactly as given; any joining of several ids must be
        // done by the caller.
        httpParams.mParams.put(IDS, mIds);

        return httpParams;
    }
}
