/*
 * Contract between an engine and a task: the engine reads HttpParams and reports errors, progress
 * and responses back through the handle methods.
 */
package com.selnolio.http.task;

import java.util.Map;
import java.util.TreeMap;

public interface IHttpTask {

    HttpParams getParams();

    void handleError(int errorCode, String errorMsg);

    void handleProgress(long downloadSize, long fileSize);

    void handleResponse(Object response);

    public static enum HttpMethod {
        METHOD_GET,
        METHOD_POST,
    }

    public static class HttpParams {

        public HttpMethod mMethod = HttpMethod.METHOD_GET;

        /**
         * A TreeMap, so params are iterated, and so sent, in ascending key order.
         */
        public Map<String, String> mParams = new TreeMap<String, String>();

        /**
         * Maps a form field name to a local file path, which the engine uploads.
         */
        public Map<String, String> mFileParams = new TreeMap<String, String>();

        public String mUrl;

        public int mTimeout;

        public boolean mShouldGeneral = true;

        public boolean mShouldCache = true;

        public boolean mSupportGZip = true;

        public int mRetryTimes;

        public String mFilePath;

    }


}
