/*
 * Builds a POST request for one page of the demand list filtered by province, city and district
 * codes, with a fixed page size.
 */
package com.selnolio.api.impl;

import com.selnolio.http.task.IHttpTask;

public class ApiDemandList extends BaseJSONApi {
    private static final String PROCODE = "proCode";
    private static final String CITYCODE = "cityCode";
    private static final String DISSCODE = "distCode";
    private static final String PAGENUM = "pageNum";
    private static final String PAGESIZE = "pageSize";

    private String mUrl = BASE_URL + "api/v2/urs/list";

    private String mProCode;
    private String mCityCode;
    private String mDisCode;
    private String mPageNum;
    private String mPageSize;

    /**
     * The page number is turned into text here, at construction, so page 2 is sent as "2".
     */
    public ApiDemandList(String proCode, String cityCode, String disCode, int pageNum) {
        mProCode = proCode;
        mCityCode = cityCode;
        mDisCode = disCode;
        mPageNum = String.valueOf(pageNum);
        // Page size is fixed at 15 and cannot be set by the caller.
        mPageSize = "15";
    }

    /**
     * Each call returns a new uncached POST parameter set; the region codes are passed through as
     * given.
     */
    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams httpParams = new IHttpTask.HttpParams();
        httpParams.mUrl = mUrl;
        httpParams.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        httpParams.mShouldCache = false;

        httpParams.mParams.put(PROCODE, mProCode);
        httpParams.mParams.put(CITYCODE, mCityCode);
        httpParams.mParams.put(DISSCODE, mDisCode);
        httpParams.mParams.put(PAGENUM, mPageNum);
        httpParams.mParams.put(PAGESIZE, mPageSize);

        return httpParams;
    }
}
