/*
 * Adapts IHttpTask to a typed Callback. Each report is forwarded to the callback when one is set
 * and is dropped when it is null.
 */
package com.selnolio.http.task.impl;

import com.selnolio.http.task.Callback;
import com.selnolio.http.task.IHttpTask;

public class BaseHttpTask<T> implements IHttpTask {

    protected Callback<T> mCallback;

    protected IHttpTask.HttpParams mParams;


    public BaseHttpTask(IHttpTask.HttpParams params, Callback<T> callback) {
        mParams = params;
        mCallback = callback;
    }

    @Override
    public IHttpTask.HttpParams getParams() {
        return mParams;
    }

    @Override
    public void handleError(int errorCode, String errorMsg) {
        if (null != mCallback) {
            mCallback.handleError(errorCode, errorMsg);
        }
    }

    @Override
    public void handleProgress(long downloadSize, long fileSize) {
        if (null != mCallback) {
            mCallback.onProgress(downloadSize, fileSize);
        }
    }

    @Override
    public void handleResponse(Object response) {
        if (null != mCallback) {
            // The cast is unchecked, so a response of the wrong type fails inside the callback,
            // where outside DEBUG handleResult swallows it.
            mCallback.handleResult((T) response);
        }


    }


}
