/*
 * Builds a GET request for the discover recommendation list, taking token and user id from stored
 * user info.
 */
package com.selnolio.api.impl;

import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.http.task.IHttpTask;

public class ApiDiscoverList extends BaseJSONApi {

    private static final String TOKEN = "token";

    private static final String USERID = "userId";

    private static final String PAGENUM = "pageNum";

    private static final String PAGESIZE = "pageSize";

    private String mUrl = BASE_URL + "api/v2.1/discover/recommend/get";

    private String mToken;

    private String mUserId;

    /**
     * Token and user id are read once here, so a later change to the stored login does not reach
     * this object.
     */
    public ApiDiscoverList() {
        super();
        this.mToken = UserInfoHelper.getToken();
        this.mUserId = UserInfoHelper.getUid();
    }

    /**
     * Each call returns a new uncached GET parameter set carrying only the token and user id.
     */
    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        httpParams.mShouldCache = false;

        httpParams.mParams.put(TOKEN, mToken);
        httpParams.mParams.put(USERID, mUserId);
        return httpParams;
    }
}
