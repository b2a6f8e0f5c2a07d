/*
 * Builds a POST request, caching off, for a user's offer list. The two constructors set up two
 * kinds of request, and createParams tells them apart by mType. The paged form reads the token
 * from UserInfoHelper itself. The TYPE_MY form takes the token from the caller and sends ursId
 * instead of paging fields.
 */
package com.selnolio.api.impl;

import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.http.task.IHttpTask;

public class ApiMyOffer extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String USERID = "userId";
    private static final String PAGENUM = "pageNum";
    private static final String PAGESIZE = "pageSize";
    private static final String OFFERSTATUS = "offerStatus";
    private static final String URSID = "ursId";

    private static final int TYPE_MY = 1;
    private String mToken;
    private String mUserId;
    private int mPageNum;
    private String mPageSize;
    private String mOfferStatus;
    private String mUrsId;
    private String mUrl = BASE_URL + "api/v2/user/urs_offer/list";
    /**
     * Stays 0 unless the three-argument constructor sets it to TYPE_MY.
     */
    private int mType;

    /**
     * Leaves mType at 0, so createParams takes the paging branch.
     */
    public ApiMyOffer(String userId, String ursId, int pageNum, String offerStatus) {
        mToken = UserInfoHelper.getToken();
        mPageSize = "10";
        this.mUserId = userId;
        this.mUrsId = ursId;
        this.mPageNum = pageNum;
        this.mOfferStatus = offerStatus;
    }

    /**
     * Sets no page fields or offer status, so mOfferStatus stays null for this form.
     */
    public ApiMyOffer(String token, String userId, String ursId) {
        this.mToken = token;
        this.mUserId = userId;
        this.mUrsId = ursId;
        mType = TYPE_MY;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mParams.put(OFFERSTATUS, mOfferStatus);
        request.mParams.put(USERID, mUserId);
        request.mParams.put(TOKEN, mToken);
        // Only one of the two groups is sent. For example, ApiMyOffer(uid, urs, 2, status) sends
        // pageNum=2 and pageSize=10 with no ursId.
        if (mType == TYPE_MY) {
            request.mParams.put(URSID, mUrsId);
        } else {
            request.mParams.put(PAGENUM, String.valueOf(mPageNum));
            request.mParams.put(PAGESIZE, mPageSize);
        }
        return request;
    }
}
