/*
 * Fetches the launch-screen advert data with an uncached GET that has no parameters. The URL is a
 * static constant shared by all instances.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * api:启动图片数据接口
 */

public class ApiLaunch extends BaseJSONApi {

    private static final String mUrl = BASE_URL + "api/v1/common/getAdvert";

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        params.mUrl = mUrl;
        params.mShouldCache = false;
        return params;
    }
}
