/*
 * Builds a POST bid request, caching off, that submits a list of ParkParam entries for one urs id.
 * The constructor stores the list reference, and the list is turned into a JSON array string only
 * when createParams runs. So any change to the list before then shows up in the request.
 */
package com.selnolio.api.impl;

import com.selnolio.api.util.JsonHelper;
import com.selnolio.client.bean.ParkParam;
import com.selnolio.http.task.IHttpTask;

import java.util.List;

public class ApiOffer extends BaseJSONApi {
    private static final String USERID = "userId";
    private static final String TOKEN = "token";
    private static final String URSID = "ursId";
    private static final String USRPARKS = "usrParks";

    private String mUrl = BASE_URL + "api/v2/urs/bid";
    private String mToken;
    private String mUserId;
    private String mUrsId;
    private List<ParkParam> mUsrParks;

    public ApiOffer(String token, String userId, String ursId, List<ParkParam> params) {
        this.mToken = token;
        this.mUserId = userId;
        this.mUrsId = ursId;
        this.mUsrParks = params;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mParams.put(URSID, mUrsId);
        request.mParams.put(USERID, mUserId);
        request.mParams.put(TOKEN, mToken);
        // The park list is sent as a single string parameter holding a JSON array, built by
        // JsonHelper from the ParkParam objects.
        request.mParams.put(USRPARKS, JsonHelper.objectToJsonArray(mUsrParks).toString());
        return request;
    }
}
