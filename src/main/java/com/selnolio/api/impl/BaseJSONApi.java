/*
 * Ties BaseApi to JSONObject responses using the OkHttp JSON engine. Every request gets the same
 * inner mCallback, which passes results and errors on to the caller's callback stored in
 * mRealCallback, with fromCache always false. Each excute on the instance replaces mRealCallback,
 * so responses go to the latest stored callback.
 */
package com.selnolio.api.impl;

import com.selnolio.http.engine.IHttpEngine;
import com.selnolio.http.engine.impl.okhttp.OkHttpHttpEngineFactory;
import com.selnolio.http.task.Callback;

import org.json.JSONObject;

public abstract class BaseJSONApi extends BaseApi<JSONObject> {

	private Callback<JSONObject> mRealCallback;

	@Override
	protected final IHttpEngine createEngine() {
		return new OkHttpHttpEngineFactory().createJsonEngine();
	}

	@Override
	protected final Callback<JSONObject> handleCallback(final Callback<JSONObject> callback) {
		if (callback == null) {
			// With no caller callback, the task gets null and mRealCallback keeps its earlier
			// value.
			return null;
		}
		// Stored before mCallback is returned, so it is in place before any response can arrive.
		mRealCallback = callback;
		return mCallback;
	}

	private Callback<JSONObject> mCallback = new Callback<JSONObject>() {

		@Override
		public void onResult(final JSONObject result) {
			handleResultData(result, false);
		}

		@Override
		public void onError(final int errorCode, final String errorMessage) {
			handleErrorData(errorCode, errorMessage);
		}
	};

	private void handleErrorData(final int errorCode, final String errorMessage) {
		if (mRealCallback != null) {
			mRealCallback.handleError(errorCode, errorMessage);
		}
	}

	/**
	 * fromCache is false on every call from mCallback.
	 */
	private void handleResultData(final JSONObject result, final boolean fromCache) {
		if (mRealCallback != null) {
			mRealCallback.handleResult(result, fromCache);
		}
	}
}
