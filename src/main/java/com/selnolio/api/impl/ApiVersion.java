/*
 * Builds a GET request, caching off, for the version path, taking no caller input. It always sends
 * mobileType as "1", the same value ApiRegister sends for that key.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiVersion extends BaseJSONApi {
    private static final String MOBILETYPE = "mobileType";

    private static final String mUrl = BASE_URL + "api/v1/common/version";

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        request.mShouldCache = false;
        request.mParams.put(MOBILETYPE, String.valueOf(1));
        return request;
    }
}
