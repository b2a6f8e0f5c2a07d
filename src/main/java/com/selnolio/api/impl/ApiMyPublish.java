/*
 * Builds a POST request, caching off, for one page of the urs entries a user has published,
 * filtered by status. All five parameters are always sent. The page size is fixed at 10 by the
 * field initializer, and the page number comes straight from the caller.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiMyPublish extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String PAGESIZE = "pageSize";
    private static final String URSSTATUS = "ursStatus";
    private static final String PAGENUM = "pageNum";
    private static final String USERID = "userId";

    private String mToken;
    private String mUserId;
    private String mUrsStatus;
    private int mPageNum;
    private int mPageSize = 10;
    private String mUrl = BASE_URL + "api/v2/user/urs/list";

    public ApiMyPublish(String mToken, String mUserId, String mUrsStatus, int mPageNum) {
        this.mToken = mToken;
        this.mUserId = mUserId;
        this.mPageNum = mPageNum;
        this.mUrsStatus = mUrsStatus;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mParams.put(USERID, mUserId);
        request.mParams.put(TOKEN, mToken);
        // Unlike ApiMyHouse, the page number is not checked, so a pageNum of 0 is sent as "0".
        request.mParams.put(PAGENUM, String.valueOf(mPageNum));
        request.mParams.put(PAGESIZE, String.valueOf(mPageSize));
        request.mParams.put(URSSTATUS, mUrsStatus);
        return request;
    }
}
