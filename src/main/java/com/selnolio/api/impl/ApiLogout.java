/*
 * Logs the user out by sending the given token as the only parameter of an uncached GET.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * api:退出登录接口
 */
public class ApiLogout extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v1/user/loginOut";

    private static final String TOKEN = "token";

    private String mToken;

    /**
     * The caller supplies the token, whereas some sibling request classes read it from stored user
     * info themselves.
     */
    public ApiLogout(String token) {
        mToken = token;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        params.mShouldCache = false;
        params.mParams.put(TOKEN, mToken);
        return params;
    }
}
