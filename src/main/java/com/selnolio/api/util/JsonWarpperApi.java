/*
 * Adapts an IApi that yields raw JSONObject responses into typed results. The response is split
 * into a RootResult envelope, its data string is mapped to the requested class, null list entries
 * are stripped, and the outcome goes to a Callback. mLock makes cancel wait for an in-progress
 * parse, and once cancel clears mCallback, onResult delivers nothing.
 */
package com.selnolio.api.util;

import com.selnolio.api.IApi;
import com.selnolio.api.result.RootResult;
import com.selnolio.client.comm.AppContext;
import com.selnolio.util.LoggerHelper;

import org.json.JSONObject;

public class JsonWarpperApi<T> {
	private byte[] mLock = new byte[0];
	private IApi<JSONObject> mApi;
	private Callback<T> mCallback;

	public JsonWarpperApi(IApi<JSONObject> api) {
		mApi = api;
	}

	public void cancel() {
		try {
			synchronized (mLock) {
				mCallback = null;
				mApi.cancel();
			}
		} catch (Exception e) {
			LoggerHelper.e("API", LoggerHelper.getStackTraceString(e));
		}
	}

	public void excute(Callback<T> callback, Class<T> tClass) {
		excute(callback, tClass, false);
	}

	public void excute(Callback<T> callback, final Class<T> tClass,
			final boolean isSync) {
		mCallback = callback;
		mApi.excute(AppContext.getContext(),
				new com.selnolio.http.task.Callback<JSONObject>() {
					@Override
					public void onError(int arg0, final String arg1) {
						if (mCallback != null)
							mCallback.onHandleError(arg0, arg1);
					}

					@Override
					public void onResult(final JSONObject arg0, boolean isCache) {
						LoggerHelper.i("API", "json=" + arg0);
						synchronized (mLock) {
							try {
								// If the envelope cannot be mapped, parserRoot returns null and
								// the field reads below throw, which lands in the catch and is
								// reported as error -1.
								RootResult<?> root = ParserUtil.parserRoot(arg0);

								RootResult<T> result = new RootResult<T>();
								result.mCode = root.mCode;
								result.mMsg = root.mMsg;
								result.mKey = root.mKey;
								result.mData = ParserUtil.parserData(root, tClass);

								ParserUtil.verifyNull(result.mData);

								LoggerHelper.i("API", "json parse successful");
								if (mCallback != null)
									mCallback.onHandleResult(result);
							} catch (Exception e) {
								LoggerHelper.e("API",
										"json parse error "
												+ LoggerHelper
														.getStackTraceString(e));
								if (mCallback != null)
									mCallback.onHandleError(-1,
											LoggerHelper.getStackTraceString(e));
							}
						}
					}
				}, isSync);
	}

}
