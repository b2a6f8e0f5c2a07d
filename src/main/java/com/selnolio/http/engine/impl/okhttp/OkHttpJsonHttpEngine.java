/*
 * Builds and sends requests the same way as the file engine, except for multipart uploads. Those
 * take map keys as file paths, skip files that do not exist and label every part as PNG. A
 * successful body is read fully into memory, gunzipped when the response declares gzip encoding,
 * decoded as UTF-8 and parsed as a JSONObject, which is passed to the callback. Read,
 * decompression and parse failures are reported with code -1, and non-2xx responses with the HTTP
 * status and message.
 */
package com.selnolio.http.engine.impl.okhttp;

import com.selnolio.http.HttpEnv;
import com.selnolio.http.task.IHttpTask;
import com.selnolio.util.LoggerHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OkHttpJsonHttpEngine extends OkHttpBaseHttpEngine {
	
	/**
	 * Media type given to every uploaded file part.
	 */
	private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/png");
	
	private Call mCall;

	@Override
	protected void excute() throws Exception {
		Request request;
		if (mHttpTask.getParams().mMethod==IHttpTask.HttpMethod.METHOD_GET) {
			mUrl = buildGetUrl(mUrl, mHttpTask.getParams().mParams); 
	    	if (HttpEnv.DEBUG) LoggerHelper.i(HttpEnv.TAG, "url\n" + mUrl);
	    	Request.Builder builder = new Request.Builder();
	    	if (mHttpTask.getParams().mSupportGZip) {
	    		builder.addHeader(ACCEPT_ENCODING, GZIP);
	    	}
	    	request = builder.url(mUrl).build();
		} else {
	    	if (HttpEnv.DEBUG) LoggerHelper.i(HttpEnv.TAG, "url\n" + mUrl);
			RequestBody body = new FormBody.Builder().build();
			if (mHttpTask.getParams().mParams.size()>0) {
		    	FormBody.Builder formBuilder = new FormBody.Builder();
				for (Map.Entry<String, String> entry : mHttpTask.getParams().mParams.entrySet()) {
		    		formBuilder.addEncoded(entry.getKey(), entry.getValue());
		    	}
				body = formBuilder.build();
				if (HttpEnv.DEBUG) LoggerHelper.i(HttpEnv.TAG, "body\n" + body.toString());
			} else if (mHttpTask.getParams().mFileParams.size()>0) {
				MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
	            .setType(MultipartBody.FORM);
				boolean hasPart = false;
				for (Map.Entry<String, String> entry : mHttpTask.getParams().mFileParams.entrySet()) {
					// The key is the file path; the entry's value is not read.
					File file = new File(entry.getKey());
					if (file != null && file.exists()) {
						// The part name is the absolute path and the file name is the base name.
						multiBuilder.addFormDataPart(file.getAbsolutePath(), file.getName(),
		                RequestBody.create(MEDIA_TYPE_IMAGE, file));
						hasPart = true;
					}
				}
				// When none of the listed files exist, the empty form body built above is sent
				// instead.
				if (hasPart) body = multiBuilder.build();
			}
	    	Request.Builder builder = new Request.Builder();
	    	if (mHttpTask.getParams().mSupportGZip) {
	    		builder.addHeader(ACCEPT_ENCODING, GZIP);
	    	}
	    	request = builder.url(mUrl).post(body).build();
		}
		mCall = mClient.newCall(request);
		Response response = mCall.execute();
		if (response.isSuccessful()) {
			InputStream is = null;
			ByteArrayOutputStream bos = null;
			try {
				ResponseBody body = response.body();
				is = body.byteStream();
				bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024 * 4];
				int num = 0;
				// Reads the whole body into memory in 4 KiB chunks before any decoding.
				while ((num=is.read(buf))>0) {
					bos.write(buf, 0, num);
				}
				byte[] bytes = bos.toByteArray();
				// Because Accept-Encoding is set by hand, OkHttp does not unzip the body itself,
				// so the header is checked here. If gunzip fails it returns null, the String
				// constructor then throws, and the catch below reports the error.
				bytes = GZIP.equalsIgnoreCase(response.header(CONTENT_ENCODING)) ? gzipEncode(bytes) : bytes;
				String dataStr = new String(bytes, UTF_8);
				// Anything but a JSON object, such as an array or plain text, throws here and is
				// reported with code -1.
				Object obj = new JSONObject(dataStr);
				// Logged only after parsing succeeds, so bodies that fail to parse are not logged
				// here.
				if (HttpEnv.DEBUG) LoggerHelper.i(HttpEnv.TAG, "result\n" + dataStr);
				if (mCallback!=null) {
					mCallback.onResponse(obj);
				}
			} catch (Exception e) {
				if (mCallback!=null) {
					mCallback.onError(ERROR_CODE_UNKNOW, LoggerHelper.getStackTraceString(e));
				}
			} finally {
				if (is!=null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
				if (bos!=null) {
					try {
						bos.close();
					} catch (Exception e) {
					}
				}
			}
		} else {
			if (HttpEnv.DEBUG) LoggerHelper.e(HttpEnv.TAG, "error\nerrorCode "+response.code() + "\n" + response.message());
			if (mCallback!=null) {
				mCallback.onError(response.code(), response.message());
			}
		}
	}

	@Override
	public void cancel() {
		// Mirrors the file engine: the cancel flag is set first, then any running call is aborted.
		super.cancel();
		try {
			if (mCall != null) {
				mCall.cancel();
			}
		} catch (Exception e) {
			if (HttpEnv.DEBUG_CANCEL) LoggerHelper.e(HttpEnv.TAG, LoggerHelper.getStackTraceString(e));
		}
	}
}
