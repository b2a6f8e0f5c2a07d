/*
 * Builds a GET request, caching off, to the hasParkcitys path. It takes no constructor arguments
 * and sends no parameters.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiParkCity extends BaseJSONApi {
    private String mUrl = BASE_URL + "api/v1/common/hasParkcitys";

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        request.mShouldCache = false;

        return request;
    }
}
