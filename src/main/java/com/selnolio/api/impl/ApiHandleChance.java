/*
 * Reports the final outcome of a recommendation for the current user through an uncached POST. It
 * sends the recommendation id, whether the deal closed, the total price, and a reason and reason
 * type for a lost deal. The user id and token come from stored user info.
 */
package com.selnolio.api.impl;

import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.http.task.IHttpTask;

/**
 * api:意向处理接口
 */
public class ApiHandleChance extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v2.1/user/recommend/finally/update";

    private static final String RECOMMENDID = "recommendId";//推荐id
    private static final String ISDEAL = "isDeal";//是否成交
    private static final String DEALPRICE = "dealPrice";//成交总价
    private static final String OVERREASON = "overReason";//流单原因
    private static final String OVERREASONTYPE = "overReasonType";//流单原因类型
    private static final String USERID = "userId";
    private static final String TOKEN = "token";

    private String mUserId;
    private String mToken;
    private String mRecommendId;
    private String mIsDeal;
    private String mDealPrice;
    private String mOverReason;
    private String mOverReasonType;

    /**
     * All five arguments are strings passed through as they are. No check ties dealPrice to a
     * closed deal or the reason fields to a lost one, so the caller decides which ones to fill.
     */
    public ApiHandleChance(String recommendId, String isDeal, String dealPrice, String overReason, String overReasonType) {
        // The credentials are copied into fields at construction, and createParams reuses these
        // copies instead of reading user info again.
        mUserId = UserInfoHelper.getUid();
        mToken = UserInfoHelper.getToken();
        mRecommendId = recommendId;
        mIsDeal = isDeal;
        mDealPrice = dealPrice;
        mOverReason = overReason;
        mOverReasonType = overReasonType;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        params.mShouldCache = false;
        params.mParams.put(TOKEN, mToken);
        params.mParams.put(USERID, mUserId);
        params.mParams.put(RECOMMENDID, mRecommendId);
        params.mParams.put(ISDEAL, mIsDeal);
        params.mParams.put(DEALPRICE, mDealPrice);
        params.mParams.put(OVERREASON, mOverReason);
        params.mParams.put(OVERREASONTYPE, mOverReasonType);
        return params;
    }
}
