/*
 * Ties BaseApi to String responses through the OkHttp string engine. handleCallback stores the
 * caller's callback in mRealCallback and gives the task the single mCallback, which forwards
 * results with fromCache false and errors unchanged. A later excute on the same instance replaces
 * the stored callback.
 */
package com.selnolio.api.impl;

import com.selnolio.http.engine.IHttpEngine;
import com.selnolio.http.engine.impl.okhttp.OkHttpHttpEngineFactory;
import com.selnolio.http.task.Callback;

public abstract class BaseStringApi extends BaseApi<String> {

	private Callback<String> mRealCallback;

	@Override
	protected final IHttpEngine createEngine() {
		return new OkHttpHttpEngineFactory().createStringEngine();
	}

	@Override
	protected final Callback<String> handleCallback(final Callback<String> callback) {
		if (callback == null) {
			// A null caller callback leaves the task with no callback and mRealCallback untouched.
			return null;
		}
		mRealCallback = callback;
		return mCallback;
	}

	private Callback<String> mCallback = new Callback<String>() {

		@Override
		public void onResult(final String result) {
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
	 * The null check covers results that arrive while no callback has been stored.
	 */
	private void handleResultData(final String result, final boolean fromCache) {
		if (mRealCallback != null) {
			mRealCallback.handleResult(result, fromCache);
		}
	}
}
