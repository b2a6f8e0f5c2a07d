/*
 * Builds a GET request, caching off, for one page of offer records under a urs id. Unlike most
 * requests here, its URL is a static constant and it sends no token.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiOfferRecord extends BaseJSONApi {

    private static final String PAGENUM = "pageNum";
    private static final String PAGESIZE = "pageSize";
    private static final String URSID = "ursId";
    private static final String USERID = "userId";

    private static final String mUrl = BASE_URL + "api/v2/urs_offer/list";

    private String mPageSize;
    private String mUserId;
    private String mUrsId;
    private int mPageNum;

    /**
     * The argument order is pageNum, ursId, userId, which differs from the other list requests.
     * The page size is fixed at "10".
     */
    public ApiOfferRecord(int pageNum, String ursId, String userId) {
        this.mPageNum = pageNum;
        this.mUrsId = ursId;
        this.mPageSize = "10";
        this.mUserId = userId;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        request.mShouldCache = false;
        // The page number is sent as given, with no lower-bound check.
        request.mParams.put(PAGENUM, String.valueOf(mPageNum));
        request.mParams.put(PAGESIZE, mPageSize);
        request.mParams.put(URSID, mUrsId);
        request.mParams.put(USERID, mUserId);

        return request;
    }
}
