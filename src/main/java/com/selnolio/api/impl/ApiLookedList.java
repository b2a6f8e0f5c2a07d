/*
 * Fetches one page of the places the user has already viewed. It sends an uncached POST with the
 * token, the page number and a fixed page size of five.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * api:已看列表接口
 */
public class ApiLookedList extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v1/intentionPark/getLookedList";

    private static final String TOKEN = "token";
    private static final String PAGENUM = "pageNum";
    private static final String PAGESIZE = "pageSize";

    private int mPageNum;

    /**
     * The page size is stored as the ready-to-send string "5" and is never taken from the caller.
     */
    private String mPageSize;

    private String mToken;

    public ApiLookedList(String token, int pageNum) {
        mToken = token;
        mPageNum = pageNum;
        mPageSize = "5";
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        params.mShouldCache = false;
        // The page number is turned into its decimal string here, so page 3 is sent as "3" next to
        // the fixed size.
        params.mParams.put(PAGENUM, String.valueOf(mPageNum));
        params.mParams.put(TOKEN, mToken);
        params.mParams.put(PAGESIZE, mPageSize);
        return params;
    }
}
