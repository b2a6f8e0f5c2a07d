/*
 * Builds a POST request, caching off, for one page of the intention list, sending the page number
 * and token.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiWillLook extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String PAGENUM = "pageNum";

    private String mUrl = BASE_URL + "api/v1/intentionPark/getIntentionList";
    private String mToken;
    private String mPageNum;

    public ApiWillLook(String mToken, int pageNum) {
        this.mToken = mToken;
        // The page number is stored as text at construction. For example, pageNum 2 is sent as
        // "2", and 0 or negative numbers are sent unchanged.
        this.mPageNum = String.valueOf(pageNum);
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mParams.put(PAGENUM, String.valueOf(mPageNum));
        request.mParams.put(TOKEN, mToken);
        return request;
    }
}
