/*
 * Downloads a response body into a file. GET requests carry the parameters in the query string;
 * any other method sends a POST with form fields or, when there are none, multipart file parts. On
 * success it deletes any existing file at the task's file path, recreates it along with its parent
 * directories and streams the body into it. Progress is reported after each chunk and the File is
 * passed to the callback at the end. Non-2xx responses report the HTTP status code and message as
 * the error, and cancel also aborts the running OkHttp call.
 */
package com.selnolio.http.engine.impl.okhttp;

import com.selnolio.http.HttpEnv;
import com.selnolio.http.task.IHttpTask;
import com.selnolio.util.LoggerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpFileHttpEngine extends OkHttpBaseHttpEngine {
	
	/**
	 * Set just before execute so cancel can abort a request in flight; it stays null until then.
	 */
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
	    	// Any method other than GET is sent as POST.
	    	if (HttpEnv.DEBUG) LoggerHelper.i(HttpEnv.TAG, "url\n" + mUrl);
			RequestBody body = new FormBody.Builder().build();
			// Form parameters take priority; file parameters are used only when there are no form
			// parameters. With neither, an empty form body is sent.
			if (mHttpTask.getParams().mParams.size()>0) {
		    	FormBody.Builder formBuilder = new FormBody.Builder();
				for (Map.Entry<String, String> entry : mHttpTask.getParams().mParams.entrySet()) {
					// addEncoded keeps the values exactly as the base class encoded them; plain
					// add would encode them a second time.
					formBuilder.addEncoded(entry.getKey(), entry.getValue());
		    	}
				body = formBuilder.build();
				if (HttpEnv.DEBUG) LoggerHelper.i(HttpEnv.TAG, "body\n" + body.toString());
			} else if (mHttpTask.getParams().mFileParams.size()>0) {
				MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
				for (Map.Entry<String, String> entry : mHttpTask.getParams().mFileParams.entrySet()) {
					// Each entry attaches the content of the file at the value path under the
					// key.
					File upFile = new File(entry.getValue());
					// Each part is the file at the value path, sent under the key with the file's
					// base name and no media type.
					multiBuilder.addFormDataPart(entry.getKey(), upFile.getName(), RequestBody.create(null, upFile));
				}
				body = multiBuilder.build();
			}
	    	Request.Builder builder = new Request.Builder();
	    	if (mHttpTask.getParams().mSupportGZip) {
	    		builder.addHeader(ACCEPT_ENCODING, GZIP);
	    	}
	    	request = builder.url(mUrl).post(body).build();
		}
		mCall = mClient.newCall(request);
		// Blocks the pool thread. If cancel runs meanwhile, the resulting exception reaches the
		// base catch, and mCallback drops that error because the flag is already set.
		Response response = mCall.execute();
		if (response.isSuccessful()) {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				ResponseBody body = response.body();
				File file = new File(mHttpTask.getParams().mFilePath);
				if (file.exists()) {
					file.delete();
				}
				// Creating the parent directories first lets createNewFile succeed for nested
				// paths.
				file.getParentFile().mkdirs();
				file.createNewFile();
				is = body.byteStream();
				// OkHttp returns -1 when the length is unknown, so progress may then report a
				// total of -1.
				long totalSize = body.contentLength();
				fos = new FileOutputStream(file);
				// A 256 KiB buffer; progress fires once per read, not once per buffer fill.
				byte[] buf = new byte[256 * 1024];
				long currSize = 0;
				int num = 0;
				while ((num=is.read(buf))>0) {
					fos.write(buf, 0, num);
					currSize += num;
					if (mCallback!=null) {
						mCallback.onProgress(currSize, totalSize);
					}
				}
				fos.flush();
				if (HttpEnv.DEBUG) LoggerHelper.i(HttpEnv.TAG, "result\ndownload success");
				if (mCallback!=null) {
					// Dropped by mCallback if the engine was cancelled, although progress calls
					// were still delivered.
					mCallback.onResponse(file);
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
				if (fos!=null) {
					try {
						fos.close();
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
		// The flag is set first, so callbacks are muted before the call is aborted and its failure
		// surfaces.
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
