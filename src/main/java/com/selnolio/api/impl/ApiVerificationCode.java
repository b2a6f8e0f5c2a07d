/*
 * Builds a POST request, caching off, that asks for a verification code for a mobile number. It
 * passes an image code, a request type and the app version name. RequestType holds the type values
 * callers pass in.
 */
package com.selnolio.api.impl;

import com.selnolio.client.comm.BuildInfoHelper;
import com.selnolio.http.task.IHttpTask;

public class ApiVerificationCode extends BaseJSONApi {
    private static final String VERSION = "version";
    private static final String IMGCODE = "imgCode";
    private static final String MOBILE = "mobile";
    private static final String TYPE = "type";
    private String mUrl = BASE_URL + "api/v2/security/getVerificationCodeByType";
    private String mVersion;
    private String mImgCode;
    private String mMobile;
    private String mType;

    public ApiVerificationCode(String mobile, String imgCode, String type) {
        this.mMobile = mobile;
        this.mType = type;
        this.mImgCode = imgCode;
        // The version name is read once from BuildInfoHelper when the request object is built, not
        // each time createParams runs.
        mVersion = BuildInfoHelper.getVersionName();
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mParams.put(MOBILE, mMobile);
        request.mParams.put(TYPE, mType);
        request.mParams.put(IMGCODE, mImgCode);
        request.mParams.put(VERSION, mVersion);
        return request;
    }

    /**
     * String constants for the type argument. For example, passing RequestType.TYPE_MODIFY sends
     * type=1.
     */
    public static class RequestType {
        public static final String TYPE_LOGIN = "0";
        public static final String TYPE_MODIFY = "1";
    }
}
