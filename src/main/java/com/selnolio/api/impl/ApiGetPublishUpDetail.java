/*
 * Requests the editable detail of a published parking-space entry. The given id is sent as the
 * "ursId" parameter of an uncached GET.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * api:车位发布修改详情接口
 */
public class ApiGetPublishUpDetail extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v2/urs/update/detail";

    private static final String URSID = "ursId";

    private String mUrsId;

    /**
     * No check is made on the id before createParams places it in the parameter map.
     */
    public ApiGetPublishUpDetail(String id) {
        mUrsId = id;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        params.mShouldCache = false;
        params.mParams.put(URSID, mUrsId);
        return params;
    }
}
