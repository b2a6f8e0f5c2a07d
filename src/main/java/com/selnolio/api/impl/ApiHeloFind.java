/*
 * Submits a help-me-find request as an uncached POST to the park warehouse endpoint. It carries a
 * name and a mobile number.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * api:帮我找接口
 */
public class ApiHeloFind extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v1/park/find/warehouse";

    private static final String NAME = "name";
    private static final String MOBILE = "mobile";

    private String mName;
    private String mMobile;

    /**
     * Name comes first, then mobile, and both go into the parameter map without validation.
     */
    public ApiHeloFind(String name, String mobile) {
        mName = name;
        mMobile = mobile;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        params.mShouldCache = false;
        params.mParams.put(NAME, mName);
        params.mParams.put(MOBILE, mMobile);
        return params;
    }
}
