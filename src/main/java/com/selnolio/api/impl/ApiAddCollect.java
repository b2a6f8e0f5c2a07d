/*
 * Builds a POST request that adds or removes a park from the user's collection, sending the token,
 * park id and delete flag exactly as passed to the constructor.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiAddCollect extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String PARKID = "parkId";
    private static final String ISDELETE = "isDelete";

    /**
     * BASE_URL is inherited from BaseJSONApi, so this class only supplies the path.
     */
    private String mUrl = BASE_URL + "api/v1/collection/addOrDeleteCollection";

    private String mToken;
    private String mParkId;
    private String mIsDelete;

    public ApiAddCollect(String token, String parkId, String isDelete) {
        mToken = token;
        mParkId = parkId;
        mIsDelete = isDelete;
    }

    /**
     * Each call makes a new HttpParams with caching turned off, so a repeated call never reuses an
     * earlier parameter map.
     */
    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        httpParams.mShouldCache = false;

        httpParams.mParams.put(TOKEN, mToken);
        httpParams.mParams.put(PARKID, mParkId);
        httpParams.mParams.put(ISDELETE, mIsDelete);

        return httpParams;
    }

    /**
     * Text codes for the isDelete argument: passing COLLECT sends isDelete=0 and UNCOLLECT sends
     * isDelete=1, since the value goes out unchanged.
     */
    public static class CollecrtType {
        public static final String COLLECT = "0";
        public static final String UNCOLLECT = "1";
    }
}
