/*
 * Loads the home-page park data for one city through an uncached GET whose only parameter is the
 * city id.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

/**
 * api:主页数据接口
 */
public class ApiHomeData extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v1/park/index";

    /**
     * The key sent is "cityId" even though the constant is named CITY. Its value is the string
     * passed to the constructor.
     */
    private static final String CITY = "cityId";

    private String mCity;

    public ApiHomeData(String city) {
        mCity = city;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        params.mShouldCache = false;
        params.mParams.put(CITY, mCity);
        return params;
    }
}
