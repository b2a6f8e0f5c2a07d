/*
 * Fetches the park screening items with an uncached GET that carries no parameters.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * api:筛选接口
 */
public class ApiFiltrate extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v1/common/getParkScreeningItems";

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        params.mShouldCache = false;
        return params;
    }
}
