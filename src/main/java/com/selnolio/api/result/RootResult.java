/*
 * Wraps an HTTP reply whose keyed fields come from JSON, while the typed payload mData and the
 * flag mIsCache have no JSONField name. Static checks read one result: isRequestSuccess tests for
 * code 200, isCommunicationOk also requires mData, and isTokenDated goes through getErrorCode.
 */
package com.selnolio.api.result;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.selnolio.util.Util;

/**
 * HTTP请求成功后返回的Http结果
 */
public class RootResult<T> {

    private static final String SUCCESS = "200";
    private static final String TOKEN_DATED = "10000"; //token过期


    @JSONField(name = "key"     )
    public String                   mKey;
    @JSONField(name = "code"    )
    public String                   mCode;//通信结果，一般直接使用该code而不是下方的errCode
    @JSONField(name = "msg"     )
    public String                   mMsg;
    @JSONField(name = "data"    )
    public String                   mResult;//原始参数返回类型,有结果并不意味着业务正确执行
    @JSONField(name = "success"     )
    public int                      mSuccess;//内容成功标记
    @JSONField(name = "errCode" )
    public String                   mErrorCode;//业务结果
    @JSONField(name = "errMsg"  )
    public String                   mErrorMsg;



    /**
     * Unlike the raw data string in mResult, this field has no JSON key, so the success checks
     * below depend on it being set.
     */
    public T                        mData      ;
    public boolean                  mIsCache   ;



    public static boolean isRequestSuccess(RootResult result) {
        return  result!= null ? SUCCESS.equals(result.mCode) : false ;
    }

    /**
     * 檢查返回實體是否有錯誤信息
     */
    public static boolean isHaveErrMsg(RootResult result) {
        // Reads mMsg, not mErrorMsg; a null result, or a null or empty message, gives false.
        return  result!= null ? !TextUtils.isEmpty(result.mMsg) : false ;
    }

    /**
     * Stricter than isRequestSuccess: a reply with code 200 but a null mData returns false here.
     */
    public static boolean isCommunicationOk(RootResult result) {
        return  result!= null && SUCCESS.equals(result.mCode) && result.mData != null;
    }

    public static boolean isBusinessOk (RootResult result) {
        // Returns exactly what isCommunicationOk returns, because the mData test is already part
        // of that check.
        return  isCommunicationOk(result) && result.mData != null;
    }

    public static boolean isTokenDated(RootResult result) {
        // When getErrorCode falls back to -1, the comparison with 10000 fails and this returns
        // false.
        return  TOKEN_DATED.equals(getErrorCode(result)) ;
    }

    /**
     * 這里要注意errcode為null的情況
     * 部分子類沒有errcode
     * 部分接口沒有errcode
     */
    public static String getErrorCode(RootResult result) {
        // Returns the string -1 instead of null, so callers can safely call equals on the result.
        return Util.isNotNull(result) && Util.isNotNull(result.mErrorCode) ?
                result.mErrorCode : "-1";
    }
}
