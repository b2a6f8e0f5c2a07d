/*
 * Builds the request for submitting user feedback. The constructor stores the opinion text and a
 * mobile number, and createParams packs them into an uncached POST to the feedback endpoint under
 * the keys "mobile" and "opinion".
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * api:意见反馈接口
 */
public class ApiFeedBack extends BaseJSONApi {

    private static final String mUrl = BASE_URL + "api/v1/user/feedback";

    private static final String MOBILE = "mobile";
    private static final String OPINION = "opinion";

    private String mMobile;
    private String mOpinion;

    /**
     * The argument order is opinion first and mobile second, which is the reverse of the order in
     * which the fields are declared.
     */
    public ApiFeedBack(String opinion, String mobile) {
        mMobile = mobile;
        mOpinion = opinion;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        params.mShouldCache = false;
        params.mParams.put(MOBILE, mMobile);
        params.mParams.put(OPINION, mOpinion);
        return params;
    }
}
