/*
 * Builds the paginated park-list query as an uncached POST. The fields can be filled from city,
 * page and page size alone, or from a ConditionList plus a FiltrateResult. In the second case the
 * constructor picks the first checked district, area range and sort entry, collects every checked
 * paper key, and keeps one checked price range and park type. createParams then turns the ints
 * into strings and leaves out optional filters that are zero or empty.
 */
package com.selnolio.api.impl;

import android.text.TextUtils;

import com.selnolio.api.result.ConditionList;
import com.selnolio.api.result.FiltrateResult;
import com.selnolio.http.task.IHttpTask;
import com.selnolio.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * api:停车场列表接口
 */
public class ApiHouseList extends BaseJSONApi {

    private String mUrl = BASE_URL + "api/v1/park/list";

    /**
     * PAPERS, PRICERANGE and PARKTYPE serve two roles: they are request keys, and they are the
     * mParkType tags matched against each filter group in the ConditionList constructor. The key
     * name and the group tag must therefore stay identical.
     */
    private static final String CITYID = "cityId";
    private static final String PAGENUM = "pageNum";
    private static final String PAGESIZE = "pageSize";
    private static final String DISTRICTID = "districtId";
    private static final String MAXAREA = "maxArea";
    private static final String MINAREA = "minArea";
    private static final String ID = "id";
    private static final String AREARANGE = "areaRange";
    private static final String ORDERBY = "orderBy";
    private static final String PARKTYPE = "parkType";
    private static final String PAPERS = "papers";
    private static final String PRICERANGE = "priceRange";

    private int mCityId;//城市id

    private int mPageNum;//页码

    private int mPageSize;//每页显示数量

    private int mDistrictId;//区域id

    private int mMaxArea;

    private int mMinArea;

    /**
     * mId is sent only when it is positive.
     */
    private int mId;

    private int mAreaRange;//面积范围

    private int mOrderBy;//排序方式

    private String mParkType;//停车场类型

    /**
     * mPapers holds every checked paper key and is joined into one value at send time. mPriceRange
     * and mParkType each keep a single key.
     */
    private List<String> mPapers;//纸卡租金范围

    private String mPriceRange;//通道卡租金范围

    public ApiHouseList(int cityId, int pageNum, int pageSize, int districtId, int orderBy,int minArea,int maxArea,int areaRange, List<String> papers,String parkType, String priceRange) {

    }

    /**
     * pageSize is taken from the caller and sent as given.
     */
    public ApiHouseList(int cityId, int pageNum,int pageSize) {
       mCityId = cityId;
       mPageNum = pageNum;
       mPageSize = pageSize;
    }

    /**
     * With a null list nothing is set: every int stays 0 and mPapers stays null. Only cityId,
     * minArea, orderBy, pageNum, pageSize and areaRange are sent, each as "0".
     */
    public ApiHouseList(ConditionList list, FiltrateResult result) {
        if (list != null) {
            mPapers = new ArrayList<>();
            mCityId = list.mCityId;
            mPageNum = list.mPageNum;
            // On this path the page size is fixed at 15, and the page number comes from the list.
            mPageSize = 15;
            mId = list.mId;
            // Park type and price range start as null, so they are sent only if a checked item is
            // found below.
            mParkType = null;
            mPriceRange = null;
            // Only the first checked district is used. For example, with entries [unchecked,
            // checked id 3, checked id 7] the loop stops at index 1 and mDistrictId becomes 3. If
            // none is checked, the field stays 0 and districtId is left out of the request.
            if (list.mDistrict != null && list.mDistrict.size() > 0) {
                for (int j = 0; j < list.mDistrict.size(); j++) {
                    if (list.mDistrict.get(j).mIsCheck) {
                        mDistrictId = list.mDistrict.get(j).mDistrictId;
                        break;
                    }
                }
            }
            // The area range follows the same first-checked rule. Its id is always sent, as "0"
            // when nothing is checked.
            if (list.mAreas != null && list.mAreas.size() > 0) {
                for (int j = 0; j < list.mAreas.size(); j++) {
                    if (list.mAreas.get(j).mIsCheck) {
                        mAreaRange = list.mAreas.get(j).mId;
                        break;
                    }
                }
            }
            // The sort order follows the same rule. orderBy is always sent, as "0" when no sort
            // entry is checked.
            if (list.mSorts != null && list.mSorts.size() > 0) {
                for (int j = 0; j < list.mSorts.size(); j++) {
                    if (list.mSorts.get(j).mIsCheck) {
                        mOrderBy = list.mSorts.get(j).mId;
                        break;
                    }
                }
            }
            // Filter groups are matched by their mParkType tag, and a group that matches none of
            // the three keys is ignored. A null or empty result leaves mPapers empty and the other
            // two fields null.
            if (result != null && result.mFiltrateInfos != null && result.mFiltrateInfos.size() > 0) {
                for (int k = 0; k < result.mFiltrateInfos.size(); k++) {
                    // Papers allow multiple selection: every checked item's key is added in item
                    // order, with no break.
                    if (PAPERS.equals(result.mFiltrateInfos.get(k).mParkType)&& result.mFiltrateInfos.get(k).mFiltrateItems != null && result.mFiltrateInfos.get(k).mFiltrateItems.size() > 0) {
                        for (int l = 0; l < result.mFiltrateInfos.get(k).mFiltrateItems.size(); l++) {
                            if (result.mFiltrateInfos.get(k).mFiltrateItems.get(l).mIsCheck) {
                                mPapers.add(result.mFiltrateInfos.get(k).mFiltrateItems.get(l).mKey);
                            }
                        }
                    }
                    // Price range takes one value: the first checked key wins and the loop breaks.
                    // If several groups share this tag, a later group with a checked item
                    // overwrites the earlier choice.
                    if (PRICERANGE.equals(result.mFiltrateInfos.get(k).mParkType)&& result.mFiltrateInfos.get(k).mFiltrateItems != null && result.mFiltrateInfos.get(k).mFiltrateItems.size() > 0) {
                        for (int l = 0; l < result.mFiltrateInfos.get(k).mFiltrateItems.size(); l++) {
                            if (result.mFiltrateInfos.get(k).mFiltrateItems.get(l).mIsCheck) {
                                mPriceRange = result.mFiltrateInfos.get(k).mFiltrateItems.get(l).mKey;
                                break;
                            }
                        }
                    }
                    // Park type follows the same first-checked rule as the price range.
                    if (PARKTYPE.equals(result.mFiltrateInfos.get(k).mParkType)&& result.mFiltrateInfos.get(k).mFiltrateItems != null && result.mFiltrateInfos.get(k).mFiltrateItems.size() > 0) {
                        for (int l = 0; l < result.mFiltrateInfos.get(k).mFiltrateItems.size(); l++) {
                            if (result.mFiltrateInfos.get(k).mFiltrateItems.get(l).mIsCheck) {
                                mParkType = result.mFiltrateInfos.get(k).mFiltrateItems.get(l).mKey;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        params.mShouldCache = false;
        params.mParams.put(CITYID, String.valueOf(mCityId));
        // A district id of zero or below means no district, so the key is left out.
        if (mDistrictId > 0) {
            params.mParams.put(DISTRICTID, String.valueOf(mDistrictId));
        }
        if (mMaxArea > 0) {
            params.mParams.put(MAXAREA, String.valueOf(mMaxArea));
        }
        // minArea is sent even when it is 0, while maxArea is left out unless it is positive.
        params.mParams.put(MINAREA, String.valueOf(mMinArea));
        if (mId > 0) {
            params.mParams.put(ID, String.valueOf(mId));
        }
        params.mParams.put(ORDERBY, String.valueOf(mOrderBy));
        params.mParams.put(PAGENUM, String.valueOf(mPageNum));
        params.mParams.put(PAGESIZE, String.valueOf(mPageSize));
        params.mParams.put(AREARANGE, String.valueOf(mAreaRange));
        // The checked paper keys are joined by Util.arrayToString with "," as the separator. A
        // null or empty list leaves papers null, and the key is not sent.
        String papers = null;
        if (mPapers != null && mPapers.size() > 0) {
            papers = Util.arrayToString(mPapers, ",");
        }
        // An empty joined string is skipped as well, because TextUtils.isEmpty treats it the same
        // as null.
        if (!TextUtils.isEmpty(papers)) {
            params.mParams.put(PAPERS, papers);
        }
        // Park type and price range are sent only when a checked item has set them.
        if (!TextUtils.isEmpty(mParkType)) {
            params.mParams.put(PARKTYPE, mParkType);
        }
        if (!TextUtils.isEmpty(mPriceRange)) {
            params.mParams.put(PRICERANGE, mPriceRange);
        }
        return params;
    }
}
