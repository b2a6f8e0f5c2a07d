/*
 * Runs an HTTP task on a cached thread pool that all engines share. excute queues a runnable that
 * stores the task and then, in this order, calls initEngine, URL-encodes the task's parameter
 * values in place, calls buildUrl and calls the subclass excute. Any exception from those steps is
 * logged in debug builds and reported through mCallback with code -1. Subclasses report results
 * through mCallback, which drops responses and errors once cancel has set the flag but still
 * forwards progress, then hands them to the task. Helpers clamp the timeout and retry count, join
 * parameters into a query string or form body, and gunzip byte arrays.
 */
package com.selnolio.http.engine.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selnolio.http.HttpEnv;
import com.selnolio.http.engine.IHttpEngine;
import com.selnolio.http.task.IHttpTask;
import com.selnolio.util.LoggerHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public abstract class BaseHttpEngine implements IHttpEngine {
	
	public interface HttpEngineCallback {
		
		public void onError(int errorCode, String errorMsg);
		
		public void onProgress(long currSize, long totalSize);
		
		public void onResponse(Object result);
		
	}
	
	protected static final String GZIP = "gzip";

	protected static final String CONTENT_ENCODING = "Content-Encoding";

	protected static final String ACCEPT_ENCODING = "Accept-Encoding";

	protected static final String UTF_8 = "UTF-8";
	
	protected static final int MIN_RETRY_TIMES = 0;
	
	protected static final int MAX_RETRY_TIMES = 10;
	
	protected static final int MIN_TIMEOUT = 1000;
	
	protected static final int MAX_TIMEOUT = 120 * 1000;
	
	protected static final int ERROR_CODE_UNKNOW = -1;
	
	/**
	 * Static, so every engine instance submits to the same pool; volatile so the double-checked
	 * creation in the constructor publishes a fully built pool.
	 */
	protected static volatile ExecutorService mThreadPool;
	
	protected IHttpTask mHttpTask;
	
	/**
	 * Set by cancel; read before the task starts and before a response or error is delivered, but
	 * not before progress.
	 */
	protected boolean mIsCanceled;
	
	public BaseHttpEngine() {
		// Double-checked locking creates the pool once, on the first engine constructed, and later
		// constructors skip the lock.
		if (mThreadPool==null) {
			synchronized (BaseHttpEngine.class) {
				if (mThreadPool==null) {
					mThreadPool = Executors.newCachedThreadPool();
				}
			}
		}
	}
	
	@Override
	public void cancel() {
		mIsCanceled = true;
	}

	@Override
	public final void excute(final Context context, final IHttpTask task) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Cancelling before the runnable starts skips the whole task, and no callback of
				// any kind is made.
				if (mIsCanceled) {
					return;
				}
				// The task is assigned only here on the worker thread, so the getters and handle
				// methods depend on run having started.
				mHttpTask = task;
				try {
					initEngine(context);
					// Encoding runs before buildUrl and the subclass excute, so buildGetUrl and
					// the form builders receive values that are already percent-encoded.
					encodeParamters();
					buildUrl();
					excute();
				} catch (Exception e) {
					if (HttpEnv.DEBUG) LoggerHelper.e(HttpEnv.TAG, LoggerHelper.getStackTraceString(e));
					if (mHttpTask!=null && mCallback!=null) {
						mCallback.onError(ERROR_CODE_UNKNOW, LoggerHelper.getStackTraceString(e));
					}
				}
			}
		};
		mThreadPool.execute(runnable);
	}

	protected abstract void initEngine(Context context)  throws Exception;
	
	protected abstract void buildUrl() throws Exception;
	
	protected abstract void excute() throws Exception;
	
	/**
	 * The single path from subclasses to the task; the cancel check sits here so subclasses need
	 * not repeat it.
	 */
	protected HttpEngineCallback mCallback = new HttpEngineCallback() {
		
		@Override
		public void onResponse(Object result) {
			if (mIsCanceled) {
				return;
			}
			handleResponse(result);
		}
		
		@Override
		public void onProgress(long currSize, long totalSize) {
			handleProgress(currSize, totalSize);
		}
		
		@Override
		public void onError(int errorCode, String errorMsg) {
			if (mIsCanceled) {
				return;
			}
			handleError(errorCode, errorMsg);
		}
	};
	
	protected void handleResponse(Object result) {
		mHttpTask.handleResponse(result);
	}
	
	protected void handleProgress(long currSize, long totalSize) {
		mHttpTask.handleProgress(currSize, totalSize);
	}
	
	protected void handleError(int errorCode, String errorMsg) {
		mHttpTask.handleError(errorCode, errorMsg);
	}
	
	protected int getTimeout() {
		int timeout = mHttpTask.getParams().mTimeout;
		// Clamps into 1000..120000 ms; for example 500 becomes 1000, 200000 becomes 120000 and
		// 30000 stays 30000.
		return timeout<MIN_TIMEOUT ? MIN_TIMEOUT : timeout>MAX_TIMEOUT ? MAX_TIMEOUT : timeout; 
	}
	
	protected int getRetryTimes() {
		int retryTimes = mHttpTask.getParams().mRetryTimes;
		// Clamps into 0..10; for example -2 becomes 0 and 15 becomes 10.
		return retryTimes<MIN_RETRY_TIMES ? MIN_RETRY_TIMES : retryTimes>MAX_RETRY_TIMES ? MAX_RETRY_TIMES : retryTimes;
	}
	
	public static String buildGetUrl(String url, Map<String, String> paramters) {
		String retUrl = url;
    	if (!TextUtils.isEmpty(url) && paramters!=null && paramters.size()>0) {
	    	StringBuilder ret = new StringBuilder();
	    	ret.append(url).append("?");
	    	for (Map.Entry<String, String> entry : paramters.entrySet()) {
	    		ret.append(entry.getKey());
	    		ret.append("=");
	    		ret.append(entry.getValue());
	    		ret.append("&");
	    	}
			// The loop leaves a trailing "&" after the last pair; this removes it.
			int index = ret.lastIndexOf("&");
			ret = index>=0 ? ret.deleteCharAt(index) : ret;
	    	retUrl = ret.toString();
    	}
    	// log url
		if (HttpEnv.DEBUG) LoggerHelper.v(HttpEnv.TAG, retUrl);
    	return retUrl;
    }
	
	/**
	 * Same joining as buildGetUrl without the url, and an empty string for a null or empty map.
	 */
	protected static String buildPostBody(Map<String, String> paramters) {
		String ret = "";
		if (paramters!=null && paramters.size()>0) {
			StringBuilder postBody = new StringBuilder();
			for (Map.Entry<String, String> entry : paramters.entrySet()) {
				postBody.append(entry.getKey());
				postBody.append("=");
				postBody.append(entry.getValue());
				postBody.append("&");
			}
			int index = postBody.lastIndexOf("&");
			postBody = index>=0 ? postBody.deleteCharAt(index) : postBody;
			ret = postBody.toString();
		}
    	// log body
		if (HttpEnv.DEBUG) LoggerHelper.v(HttpEnv.TAG, ret);
		return ret;
	}
	
	private void encodeParamters() throws Exception {
		Map<String, String> paramters = mHttpTask.getParams().mParams;
		if (paramters!=null) {
			for (String key : paramters.keySet()) {
				// Replaces each value with its UTF-8 form encoding, e.g. "a b&c" becomes
				// "a+b%26c", while null values stay null. Putting to a key that already exists is
				// not a structural change, so the keySet iteration continues. The task's own map
				// is changed.
				paramters.put(key, encode(paramters.get(key)));
			}
		}
	}

	private static String encode(String str) throws Exception {
		return str==null ? null : URLEncoder.encode(str, UTF_8);
	}
	
	// Decompresses gzip data; returns null if decompression fails.
	protected static byte[] gzipEncode(byte[] encodeBytes) {
		// A null input is returned as null rather than treated as a failure.
		if (encodeBytes==null) {
			return encodeBytes;
		}
		ByteArrayInputStream byStream = null;
		GZIPInputStream zip = null;
		ByteArrayOutputStream outStream = null;
		byte[] result = null;
		try {
			byStream = new ByteArrayInputStream(encodeBytes);
			zip = new GZIPInputStream(byStream);
			byte[] buf = new byte[1024];
			int num = -1;
			outStream = new ByteArrayOutputStream();
			// Copies the decompressed data in 1024-byte chunks until read signals the end with -1.
			while ((num = zip.read(buf, 0, buf.length))!=-1) {
				outStream.write(buf, 0, num);
			}
			// Stays null if the stream header or the data is not valid gzip, because the exception
			// skips this assignment.
			result = outStream.toByteArray();
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			if (HttpEnv.DEBUG) LoggerHelper.e(HttpEnv.TAG, "", e);
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
				}
			}
			if (byStream != null) {
				try {
					byStream.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
}
