/*
 * Builds a POST request, caching off, for the user's recommend list, needing no input from the
 * caller.
 */
package com.selnolio.api.impl;

import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.http.task.IHttpTask;

public class ApiRecommendCardList extends BaseJSONApi {
    private static final String USERID = "userId";
    private static final String TOKEN = "token";

    private String mToken;
    private String mUserId;
    private String mUrl = BASE_URL + "api/v2.1/user/recommend/list";

    /**
     * The token and user id are read from UserInfoHelper once, at construction. Values stored
     * there later are not seen by an instance that already exists.
     */
    public ApiRecommendCardList() {
        mToken = UserInfoHelper.getToken();
        mUserId = UserInfoHelper.getUid();
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mUrl = mUrl;
        request.mParams.put(USERID, mUserId);
        request.mParams.put(TOKEN, mToken);

        return request;
    }
}
