/*
 * Builds the request for a user's park list, filtered by urs id and park status. It is sent as a
 * POST to a fixed path under BASE_URL, with caching off. A caller picks a constructor, and
 * createParams then turns the stored fields into named parameters. The two constructors differ
 * only in whether paging is set.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiMyHouse extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String PAGENUM = "pageNum";
    private static final String USERID = "userId";
    private static final String PAGESIZE = "pageSize";
    private static final String URSID = "ursId";
    private static final String PARKSTATUS = "parkStatus";

    private int mPageNum;
    private int mPageSize;
    private String mUserId;
    private String mUrl = BASE_URL + "api/v2/user/park/list";
    private String mToken;
    private String mUrsId;
    private String mParkStatus;

    /**
     * Leaves mPageNum and mPageSize at 0, so createParams sends no paging fields.
     */
    public ApiMyHouse(String token, String userId, String ursId, String status) {
        this.mToken = token;
        this.mUserId = userId;
        this.mUrsId = ursId;
        this.mParkStatus = status;
    }

    /**
     * Fixes the page size at 10. A pageNum of 0 or less is left out of the request.
     */
    public ApiMyHouse(String token, String userId, String ursId, String status, int pageNum) {
        this.mToken = token;
        this.mUserId = userId;
        this.mPageNum = pageNum;
        this.mPageSize = 10;
        this.mUrsId = ursId;
        this.mParkStatus = status;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        // Zero means "not set". For example, pageNum 3 sends pageNum=3 and pageSize=10, while the
        // four-argument constructor sends neither.
        if (mPageNum > 0)
            request.mParams.put(PAGENUM, String.valueOf(mPageNum));
        if (mPageSize > 0)
            request.mParams.put(PAGESIZE, String.valueOf(mPageSize));
        request.mParams.put(USERID, mUserId);
        request.mParams.put(URSID, mUrsId);
        request.mParams.put(TOKEN, mToken);
        request.mParams.put(PARKSTATUS, mParkStatus);

        return request;
    }
}
