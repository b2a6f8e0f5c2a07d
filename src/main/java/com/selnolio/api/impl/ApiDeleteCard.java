/*
 * Builds a POST request that deletes a recommendation, taking the user id and token from stored
 * user info and the recommendation id from the caller.
 */
package com.selnolio.api.impl;

import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.http.task.IHttpTask;

public class ApiDeleteCard extends BaseJSONApi {
    private static final String TOKEN = "token";

    private static final String USERID = "userId";

    private static final String RECOMMENDID = "recommendId";

    private String mUrl = BASE_URL + "api/v2.1/user/recommend/delete";

    private String mToken;

    private String mUserId;

    private String mRecommendId;

    /**
     * Token and user id are read once here, so if the stored login changes after this object is
     * made, the request still carries the old values.
     */
    public ApiDeleteCard(String mRecommendId) {
        super();
        this.mUserId = UserInfoHelper.getUid();
        this.mToken = UserInfoHelper.getToken();
        this.mRecommendId = mRecommendId;
    }


    /**
     * Each call makes a new uncached POST parameter set with the three captured values.
     */
    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        httpParams.mShouldCache = false;

        httpParams.mParams.put(TOKEN, mToken);
        httpParams.mParams.put(USERID, mUserId);
        httpParams.mParams.put(RECOMMENDID, mRecommendId);

        return httpParams;
    }
}
