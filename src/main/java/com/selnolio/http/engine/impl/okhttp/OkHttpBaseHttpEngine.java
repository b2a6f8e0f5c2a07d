/*
 * Builds a new OkHttp client on each run, setting the connect, write and read timeouts all to the
 * clamped task timeout. Its connection pool keeps no idle connections, so connections are not kept
 * alive for reuse. The URL is taken unchanged from the task parameters and left for subclasses to
 * send.
 */
package com.selnolio.http.engine.impl.okhttp;

import android.content.Context;

import com.selnolio.http.engine.impl.BaseHttpEngine;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public abstract class OkHttpBaseHttpEngine extends BaseHttpEngine {
	
	private static final int MAX_IDLE_CONNECTIONS = 0;
	
	private static final long KEEP_ALIVE_DURATION = 1;
	
	protected OkHttpClient mClient;
	
	protected String mUrl;
	
	@Override
	protected void initEngine(Context context) throws Exception {
		mClient = new OkHttpClient.Builder()
        .connectTimeout(getTimeout(), TimeUnit.MILLISECONDS)
        .writeTimeout(getTimeout(), TimeUnit.MILLISECONDS)
        .readTimeout(getTimeout(), TimeUnit.MILLISECONDS)
        .connectionPool(new ConnectionPool(MAX_IDLE_CONNECTIONS, KEEP_ALIVE_DURATION, TimeUnit.SECONDS))
        .build();
	}
	
	@Override
	protected void buildUrl() throws Exception {
		mUrl = mHttpTask.getParams().mUrl;
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}
}
