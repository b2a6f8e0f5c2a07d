/*
 * Runs one HTTP request for a task and hands the response body to the callback as a UTF-8 string.
 * excute() builds either a GET with the params in the URL or a POST carrying a form body, a
 * multipart file upload or an empty form. It then executes the request synchronously on mClient,
 * keeping the Call in mCall so cancel() can abort it. A 2xx body is read in full, passed through
 * gzipEncode when the server marks it gzip, and sent to onResponse; other statuses and read
 * failures go to onError.
 */
package com.selnolio.http.engine.impl.okhttp;

import com.selnolio.http.HttpEnv;
import com.selnolio.http.task.IHttpTask;
import com.selnolio.util.LoggerHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStringHttpEngine extends OkHttpBaseHttpEngine {


    /**
     * Null until excute() builds the request; it holds the in-flight call so cancel() has
     * something to abort.
     */
    private Call mCall;

    /**
     * Safe to call before excute() or after completion; the flag stops the task or drops its
     * callbacks, a call in flight is aborted, and failures are logged only when DEBUG_CANCEL is set.
     */
    @Override
    public void cancel() {
        super.cancel();
        try {
            if (null != mCall) {
                mCall.cancel();
            }
        } catch (Exception ex) {
            if (HttpEnv.DEBUG_CANCEL) {
                LoggerHelper.e("HTTP", LoggerHelper.getStackTraceString(ex));
            }
        }

    }

    @Override
    protected void excute() throws Exception {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        Request.Builder builder = null;
        Request request = null;
        if (mHttpTask.getParams().mMethod == IHttpTask.HttpMethod.METHOD_GET) {
            // For GET the params travel in the query string, so mUrl is replaced by the built URL
            // before it is logged and used.
            mUrl = buildGetUrl(mUrl, mHttpTask.getParams().mParams);
            if (HttpEnv.DEBUG) {
                LoggerHelper.i("HTTP", "url\n" + mUrl);
            }
            builder = new Request.Builder();
            // Because the header is set by hand, OkHttp does not decompress the body itself, so
            // the Content-Encoding check below must do it.
            if (mHttpTask.getParams().mSupportGZip) {
                builder.addHeader("Accept-Encoding", "gzip");
            }
            request = builder.url(mUrl).build();
        } else {
            if (HttpEnv.DEBUG) {
                LoggerHelper.i("HTTP", "url\n" + mUrl);
            }
            RequestBody body = null;
            // Plain params take precedence: file params are uploaded only when mParams is empty,
            // so a task with both sends just the form.
            if (mHttpTask.getParams().mParams.size() > 0) {
                FormBody.Builder fb = new FormBody.Builder();
                Set<Map.Entry<String, String>> params = mHttpTask.getParams().mParams.entrySet();
                for (Map.Entry<String, String> entry : params) {
                    // addEncoded sends keys and values as given, without percent-encoding them
                    // again, so callers must pass them already encoded.
                    fb.addEncoded(entry.getKey(), entry.getValue());
                }
                body = fb.build();
                if (HttpEnv.DEBUG) {
                    LoggerHelper.i("HTTP", "body\n" + body.toString());
                }
            } else {
                if (mHttpTask.getParams().mFileParams.size() > 0) {
                    MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    Set<Map.Entry<String, String>> params = mHttpTask.getParams().mFileParams.entrySet();
                    for (Map.Entry<String, String> entry : params) {
                        // Each file entry attaches the content of the file at the value path
                        // under the key.
                        File upFile = new File(entry.getValue());
                        // The part is created with a null media type, so no Content-Type is
                        // declared for the file.
                        mb.addFormDataPart(entry.getKey(), upFile.getName(), RequestBody.create(null, upFile));
                    }
                    body = mb.build();
                }
            }
            builder = new Request.Builder();

            if (mHttpTask.getParams().mSupportGZip) {
                builder.addHeader("Accept-Encoding", "gzip");
            }
            // With neither params nor file params an empty form body is posted.
            request = builder.url(mUrl).post(null != body ? body : new FormBody.Builder().build()).build();
        }
        // mCall is assigned before execute() so that a cancel() arriving while the call blocks can
        // abort it.
        mCall = mClient.newCall(request);
        // Network failures thrown here are not caught in this method and propagate to the caller
        // of excute().
        Response response = mCall.execute();
        // isSuccessful covers codes 200 to 299; anything else takes the error branch with the
        // server's code and message.
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            try {
                is = responseBody.byteStream();
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length = -1;
                // Copies the stream in 4096-byte chunks until read returns -1 at end of stream.
                while ((length = is.read(buffer)) > 0) {
                    baos.write(buffer, 0, length);
                }
                byte[] result = baos.toByteArray();
                if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                    result = gzipEncode(baos.toByteArray());
                }
                String resultString = new String(result, "UTF-8");
                if (HttpEnv.DEBUG) {
                    LoggerHelper.i("HTTP", "result\n" + resultString);
                }
                if (null != mCallback) {
                    mCallback.onResponse(resultString);
                }
            } catch (Exception ex) {
                if (null != mCallback) {
                    mCallback.onError(-1, LoggerHelper.getStackTraceString(ex));
                }
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (Exception ignore) {
                    }
                }
                if (null != baos) {
                    try {
                        baos.close();
                    } catch (Exception ignore) {
                    }
                }
            }
        } else {
            if (HttpEnv.DEBUG) {
                LoggerHelper.e("HTTP", "error\n" + "errorCode " + response.code() + "\n" + response.message());
            }
            if (null != mCallback) {
                mCallback.onError(response.code(), response.message());
            }
        }

    }


}
