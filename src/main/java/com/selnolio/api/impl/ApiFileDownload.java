/*
 * Describes a GET download of a URL to a local file path and hands results back as File objects.
 * It uses the file engine from the OkHttp engine factory rather than a general engine.
 */
package com.selnolio.api.impl;

import com.selnolio.http.engine.IHttpEngine;
import com.selnolio.http.engine.impl.okhttp.OkHttpHttpEngineFactory;
import com.selnolio.http.task.Callback;
import com.selnolio.http.task.IHttpTask;

import java.io.File;

/**
 * api:文件下载接口
 */
public class ApiFileDownload extends BaseApi<File> {
    private String mUrl;
    private String mFilePath;

    public ApiFileDownload(String url, String filePath) {
        mUrl = url;
        mFilePath = filePath;
    }

    @Override
    protected Callback<File> handleCallback(Callback<File> observer) {
        return observer;
    }

    @Override
    protected IHttpEngine createEngine() {
        return new OkHttpHttpEngineFactory().createFileEngine();
    }

    @Override
    protected IHttpTask.HttpParams createParams() {
        IHttpTask.HttpParams params = new IHttpTask.HttpParams();
        params.mUrl = mUrl;
        params.mMethod = IHttpTask.HttpMethod.METHOD_GET;
        // mShouldGeneral is switched off here, while the sibling request classes leave it at its
        // default.
        params.mShouldGeneral = false;
        params.mShouldCache = false;
        params.mFilePath = mFilePath;
        return params;
    }
}
