/*
 * Builds a POST request, caching off, that attaches picture files to a park. Token, user id and
 * park id go in as normal parameters, and each file path goes through mFileParams. It also sets
 * mShouldGeneral to false, which no other request here does.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

import java.util.List;

public class ApiUploadPic extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String USERID = "userId";
    private static final String PARKID = "parkId";
    private String mToken;
    private String mUserId;
    private String mParkId;
    private String mUrl = BASE_URL + "api/v2/user/park/pic";
    private List<String> mFiles;

    public ApiUploadPic(String token, String userId, String parkId, List<String> files) {
        this.mToken = token;
        this.mUserId = userId;
        this.mFiles = files;
        this.mParkId = parkId;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mShouldGeneral = false;
        request.mShouldCache = false;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mParams.put(TOKEN, mToken);
        request.mParams.put(USERID, mUserId);
        request.mParams.put(PARKID, mParkId);
        // A null list sends the text parameters with no files. Each path string serves as both the
        // key and the value of its file entry.
        if(mFiles != null) {
            for (String file : mFiles) {
                request.mFileParams.put(file, file);
            }
        }

        return request;
    }
}
