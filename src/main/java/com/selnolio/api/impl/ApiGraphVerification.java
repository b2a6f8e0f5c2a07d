/*
 * Requests an image verification code for a mobile number through an uncached POST. Alongside the
 * mobile number it sends the app's version name, which is read once when the object is
 * constructed.
 */
package com.selnolio.api.impl;

import com.selnolio.client.comm.BuildInfoHelper;
import com.selnolio.http.task.IHttpTask;

/**
 * api:图形验证接口
 */
public class ApiGraphVerification extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v2/security/getImageCodeByMobile";

    private static final String MOBILE = "mobile";
    private static final String VERSION = "version";

    private String mMobile;
    private String mVersion;

    public ApiGraphVerification(String mobile) {
        mMobile = mobile;
        // The version is captured at construction rather than in createParams, so every request
        // built from this instance carries the same value.
        mVersion = BuildInfoHelper.getVersionName();
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        params.mShouldCache = false;
        params.mParams.put(MOBILE, mMobile);
        params.mParams.put(VERSION, mVersion);
        return params;
    }
}
