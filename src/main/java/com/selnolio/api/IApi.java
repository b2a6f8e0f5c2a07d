/*
 * Defines the contract every network request type offers: run the request with a callback that
 * receives a result of type T, optionally in the background, and cancel it; shared result codes
 * sit alongside.
 */
package com.selnolio.api;

import android.content.Context;

import com.selnolio.http.task.Callback;

/**
 * 所有网络请求的上层接口
 */
public interface IApi<T> {

    /**
     * Result codes callers can compare against, with SUCCESS as 1 and an unknown error as -1.
     */
    public static final int SUCCESS = 1;
    public static final int ERROR_CODE_UNKNOW = -1;
    public static final int ERROR_CODE_304 = 304;

    /**
     * 执行网络请求
     */
    void excute(Context context, Callback<T> callback);

    /**
     * 执行网络请求
     *
     * @param background 是否在后台执行
     */
    void excute(Context context, Callback<T> callback, boolean background);

    /**
     * 取消网络请求
     */
    void cancel();
}
