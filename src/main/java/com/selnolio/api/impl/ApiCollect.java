/*
 * Builds a GET request for one page of the user's collection list, identified by token and page
 * number.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * 收藏列表
 */
public class ApiCollect extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String PAGENUM = "pageNum";

    private String mUrl = BASE_URL + "api/v1/collection/getCollectionList";

    private String mToken;
    private int mPageNum;

    public ApiCollect(String token, int pageNum) {
        mToken = token;
        mPageNum = pageNum;
    }

    /**
     * Each call returns a new uncached parameter set for a GET request.
     */
    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        httpParams.mShouldCache = false;

        httpParams.mParams.put(TOKEN, mToken);
        // The int page number is turned into text here, so page 3 is sent as "3".
        httpParams.mParams.put(PAGENUM, String.valueOf(mPageNum));

        return httpParams;
    }
}
