/*
 * Builds the POST request, caching off, that publishes a new urs entry from a filled PublishParams
 * object. The constructor only keeps the object, and every field is read when createParams runs.
 * So the holder must be filled by then, and later edits to it change the request. Each name
 * constant pairs with the PublishParams field of the same name, and all sixteen are sent whether
 * set or not.
 */
package com.selnolio.api.impl;

import com.selnolio.client.bean.PublishParams;
import com.selnolio.http.task.IHttpTask;

public class ApiPublish extends BaseJSONApi {
    private static final String TOKEN = "token";
    private static final String USERID = "userId";
    private static final String PROCODE = "proCode";
    private static final String CITYCODE = "cityCode";
    private static final String DISTCODE = "distCode";
    private static final String WAREHOUSETYPE = "warehouseType";
    private static final String WAREHOUSEMODE = "warehouseMode";
    private static final String WAREHOUSEGMP = "warehouseGmp";
    private static final String WAREHOUSEACYF = "warehouseAcyf";
    private static final String WAREHOUSEHEIGHT = "warehouseHeight";
    private static final String URSMOUNTH = "ursMounth";
    private static final String SUSTAINMOUNTH = "sustainMounth";
    private static final String STOREGOODS = "storeGoods";
    private static final String STOREGOODSOTHER = "storeGoodsOther";
    private static final String DEPICT = "depict";
    private static final String URSAREA = "ursArea";

    private String mUrl = BASE_URL + "api/v2/user/urs";
    /**
     * A null holder makes createParams throw a NullPointerException on its first field read.
     */
    private PublishParams mParams;

    public ApiPublish(PublishParams params) {
        this.mParams = params;
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams request = new IHttpTask.HttpParams();
        request.mUrl = mUrl;
        request.mMethod = IHttpTask.HttpMethod.METHOD_POST;
        request.mShouldCache = false;
        request.mParams.put(TOKEN, mParams.token);
        request.mParams.put(USERID, mParams.userId);
        request.mParams.put(PROCODE, mParams.proCode);
        request.mParams.put(CITYCODE, mParams.cityCode);
        request.mParams.put(DISTCODE, mParams.distCode);
        request.mParams.put(WAREHOUSETYPE, mParams.warehouseType);
        request.mParams.put(WAREHOUSEMODE, mParams.warehouseMode);
        request.mParams.put(WAREHOUSEGMP, mParams.warehouseGmp);
        request.mParams.put(WAREHOUSEHEIGHT, mParams.warehouseHeight);
        request.mParams.put(WAREHOUSEACYF, mParams.warehouseAcyf);
        // ursMounth and sustainMounth are the exact keys sent, so renaming these constants changes
        // what the server receives.
        request.mParams.put(URSMOUNTH, mParams.ursMounth);
        request.mParams.put(SUSTAINMOUNTH, mParams.sustainMounth);
        request.mParams.put(URSAREA, mParams.ursArea);
        request.mParams.put(STOREGOODS, mParams.storeGoods);
        request.mParams.put(STOREGOODSOTHER, mParams.storeGoodsOther);
        request.mParams.put(DEPICT, mParams.depict);
        return request;
    }
}
