/*
 * Builds the POST registration request, caching off, from a mobile number, code, role and
 * password, plus a fixed mobileType.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiRegister extends BaseJSONApi {
    private static final String MOBILE = "userMobile";
    private static final String CODE = "code";
    private static final String PWD = "userPwd";
    private static final String ROLE = "role";
    private static final String MOBILETYPE = "mobileType";//1安卓2苹果

    private String mUrl = BASE_URL + "api/v2/user/register";
    private String mMobile;
    private String mCode;
    private String mPwd;
    private String mRole;

    /**
     * The argument order is mobile, code, role, pwd, while the fields and the request put pwd
     * before role. Callers must follow the argument order.
     */
    public ApiRegister(String mobile, String code, String role,String pwd) {
        this.mMobile = mobile;
        this.mCode = code;
        this.mPwd = pwd;
        this.mRole = role;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mParams.put(MOBILE, mMobile);
        request.mParams.put(CODE, mCode);
        request.mParams.put(PWD, mPwd);
        request.mParams.put(ROLE, mRole);
        // This value is hardcoded; ApiVersion sends the same value for this key.
        request.mParams.put(MOBILETYPE, "1");

        return request;
    }
}
