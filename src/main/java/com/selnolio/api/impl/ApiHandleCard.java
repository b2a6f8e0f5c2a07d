/*
 * Records whether the user likes or dislikes a recommended parking chance. It sends an uncached
 * POST carrying the chance id, a like flag, and the current user's id and token.
 */
package com.selnolio.api.impl;

import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.http.task.IHttpTask;

/**
 * api:选择心仪的停车场接口
 */
public class ApiHandleCard extends BaseJSONApi {
    /**
     * These are the values for the isLike argument: "1" marks the card as liked and "0" as not
     * liked. The string is sent unchanged.
     */
    public static final String TYPE_LIKE = "1";
    public static final String TYPE_UN_LIKE = "0";

    private String mUrl = BASE_URL + "api/v2.1/discover/recommend/add";

    private static final String CHANCEID = "chanceId";
    private static final String ISLIKE = "isLike";
    private static final String USERID = "userId";
    private static final String TOKEN = "token";

    private String mUserId;
    private String mToken;
    private String mChanceId;
    private String mIsLike;

    public ApiHandleCard(String chanceId, String isLike) {
        // User id and token are read from stored user info when the object is built, so a later
        // login or logout does not change what this instance sends.
        mUserId = UserInfoHelper.getUid();
        mToken = UserInfoHelper.getToken();
        mChanceId = chanceId;
        mIsLike = isLike;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        params.mShouldCache = false;
        params.mParams.put(TOKEN, mToken);
        params.mParams.put(USERID, mUserId);
        params.mParams.put(CHANCEID, mChanceId);
        params.mParams.put(ISLIKE, mIsLike);
        return params;
    }
}
