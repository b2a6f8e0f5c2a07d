/*
 * Builds the login request as an uncached POST. It always sends the mobile number, login type,
 * role and a fixed mobileType of "1". The password and code keys are added only when their values
 * are non-empty, and role is sent as its decimal string.
 */
package com.selnolio.api.impl;

import android.text.TextUtils;

import com.selnolio.http.task.IHttpTask;

/**
 * api:登录接口
 */

public class ApiLogin extends BaseJSONApi {
    /**
     * These are the values for the loginType argument: TYPE_PWD (1) for password login and
     * TYPE_CODE (2) for verification-code login. Each is sent as its decimal string in the "type"
     * field.
     */
    public static class LoginType {
        /**
         * 密码登录
         */
        public static final int TYPE_PWD = 1;
        /**
         * 验证码登录
         */
        public static final int TYPE_CODE = 2;
    }

    private String mUrl = BASE_URL + "api/v2/user/login";

    private static final String MOBILE = "userMobile";

    private static final String PWD = "userPwd";

    private static final String CODE = "code";

    private static final String ROLE = "role";

    private static final String LOGINTYPE = "type";

    private static final String MOBILETYPE = "mobileType";

    private String mMobile;
    private String mPwd;
    private String mCode;
    private int mLoginType;
    private int mRole;

    public ApiLogin(String mobile, String pwd, int loginType, int role) {
        mMobile = mobile;
        mLoginType = loginType;
        mCode = pwd;
        mPwd = pwd;
        mRole = role;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        params.mShouldCache = false;
        params.mParams.put(MOBILE, mMobile);
        params.mParams.put(LOGINTYPE, String.valueOf(mLoginType));
        params.mParams.put(ROLE, String.valueOf(mRole));
        if (!TextUtils.isEmpty(mPwd)) {
            params.mParams.put(PWD, mPwd);
        }
        if (!TextUtils.isEmpty(mCode)) {
            params.mParams.put(CODE, mCode);
        }
        params.mParams.put(MOBILETYPE, "1");
        return params;
    }
}
