/*
 * Changes the password through an uncached POST carrying the mobile number, verification code, new
 * password and the user's role. The role is not a constructor argument; it is read from stored
 * user info when the object is built.
 */
package com.selnolio.api.impl;

import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.http.task.IHttpTask;

/**
 * api:修改密码接口
 */
public class ApiModifyPwd extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v1/user/updatePwd";

    private static final String MOBILE = "mobile";
    private static final String PWD = "pwd";
    private static final String CODE = "code";
    private static final String ROLE = "role";

    private String mMobile;
    private String mCode;
    private String mPwd;
    private String mRole;

    /**
     * The argument order is mobile, code, pwd. All three are strings, so swapping code and pwd
     * would still compile.
     */
    public ApiModifyPwd(String mobile, String code, String pwd) {
        mMobile = mobile;
        mCode = code;
        mPwd = pwd;
        // getUserType is read only once, here, so the value sent under "role" is whatever was
        // stored at construction time.
        mRole = UserInfoHelper.getUserType();
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        params.mShouldCache = false;
        params.mParams.put(MOBILE, mMobile);
        params.mParams.put(PWD, mPwd);
        params.mParams.put(CODE, mCode);
        params.mParams.put(ROLE, mRole);
        return params;
    }
}
