/*
 * Runs one HTTP request per excute call on a shared thread pool. On the pool thread, excute
 * records the aes flag and asks the subclass for an engine and for request parameters. It then
 * sets the timeout and retry count, drops parameters with empty values, lets the subclass wrap the
 * caller's callback, and hands a BaseHttpTask to the engine. mEngine and mAES are instance fields
 * that each run rewrites, so cancel acts on the engine of the latest run. Static helpers cover
 * UTF-8 URL encoding, sorted parameter copies and GET URL building.
 */
package com.selnolio.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selnolio.AppEnv;
import com.selnolio.api.IApi;
import com.selnolio.http.engine.IHttpEngine;
import com.selnolio.http.task.Callback;
import com.selnolio.http.task.IHttpTask;
import com.selnolio.http.task.impl.BaseHttpTask;
import com.selnolio.util.LoggerHelper;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 抽象api基类
 */
public abstract class BaseApi<T> implements IApi<T> {

    /**
     * Server root, picked once by the static block from AppEnv.DEBUG; it is public and not final,
     * so other code can reassign it.
     */
    public static String BASE_URL;

    // 超时时间
    private final static int TIMEOUT = 15 * 1000;
    // 重新次数
    private final static int RETRYTIMES = 0;
    private static final int LOCAL_CACHE_TIMEOUT = 0;

    protected final static String UTF_8 = "UTF-8";
    /**
     * Engine of the latest excute run; it stays null until a pool thread first assigns it.
     */
    private IHttpEngine mEngine;
    protected long mStartTime;
    /**
     * Set from the aes argument on the pool thread before createParams runs, so a subclass can
     * read it while it builds parameters.
     */
    protected boolean mAES;
    protected final static String KEY_AES_KEY = "k2";// 解密秘钥
    protected final static String KEY_AES_DATA = "k1";// 加密数据
    protected final static String KEY_NET = "netEnv";
    protected final static String KEY_TYPE_KEY = "k3";
    protected final static String KEY_API_VERSION = "apiVersion";// 版本号
    protected final static String KEY_PAGE_INDEX = "pageIndex";// 第几页
    protected final static String KEY_PAGE_SIZE = "pageSize";// 每页几条
    private final static String KEY_USER_TOKEN = "token";
    private final static String KEY_PUSH_TOKEN = "pushToken";
    private final static String KEY_PUSH_CHANNEL_CODE = "channelCode";
    private final static String KEY_ETAG = "etag";
    private final static String KEY_APP_KEY = "appKey";
    private final static String KEY_SUPPORTWEBP = "supportWebp";
    private final static String KEY_CHANNEL_ID = "cpsId";
    private final static String KEY_APP_VERSION = "appVersion";
    private final static String KEY_DEVICE_TYPE = "deviceType";
    private final static String KEY_SYSTEM_VERSION = "sysVersion";// 系统版本
    private final static String KEY_DEVICE_MODE = "equipmentType";// 设备型号
    private final static String KEY_SCREEN_RESLOLUTION = "screenReslolution";// 分辨率
    private final static String VALUE_DEVICE_TYPE = "ANDROID";
    private final static String KEY_AREA_ID ="areaId";
    protected final static int PAGE_SIZE = 10;// 默认每页10条
    // 网络操作线程池
    protected final static ExecutorService EXECUTORSERVICE = Executors.newCachedThreadPool();

    static {
        // Runs once at class load, so the host is fixed by the DEBUG flag at that moment.
        if (AppEnv.DEBUG) {
            BASE_URL = "http://test.api.example/";
        } else {
            BASE_URL = "https://api.example/";
        }
    }

    public BaseApi() {
    }

    /**
     * Form-encodes with UTF-8, so "a b&c" becomes "a+b%26c"; null input and any encoding failure
     * both give null.
     */
    private static String encode(final String data) {
        try {
            if (data == null) {
                return null;
            }
            return URLEncoder.encode(data, BaseApi.UTF_8);
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Encodes every value of the given map in place, so the caller's map itself changes; a null
     * map is a no-op.
     */
    private void encodeParamters(final Map<String, String> paramets) {
        if (paramets == null) {
            return;
        }
        final Set<String> keySet = paramets.keySet();
        for (final String key : keySet) {
            // For HashMap or TreeMap, replacing the value of a key that is already present is not
            // a structural change, so this put does not break the key-set loop.
            paramets.put(key, encode(paramets.get(key)));
        }
    }

    /**
     * Copies into a TreeMap so keys come out in sorted order, e.g. pageSize and apiVersion iterate
     * as apiVersion then pageSize.
     */
    protected Map<String, String> buildBaseParams(final Map<String, String> paramets) {
        final Map<String, String> temp = new TreeMap<>();
        temp.putAll(paramets);
        return temp;
    }

    /**
     * Gives url?k1=v1&k2=v2 in the map's iteration order, e.g. "u" with {a=1, b=2} gives
     * "u?a=1&b=2". An empty url, a null map or an empty map returns url unchanged. Values are
     * appended as given, so any encoding must already be done.
     */
    protected static String buildGetUrl(final String url, final Map<String, String> paramets) {
        String tempUrl = url;
        if (!(TextUtils.isEmpty(url) || paramets == null || paramets.size() <= 0)) {
            final StringBuilder sb = new StringBuilder();
            sb.append(url);
            sb.append("?");
            final Set<Entry<String, String>> entrySet = paramets.entrySet();
            for (final Entry<String, String> entry : entrySet) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append("&");
            }
            // Each pair ends in '&', so the last one is deleted to end the URL cleanly.
            final int lastIndexOf = sb.lastIndexOf("&");
            if (lastIndexOf >= 0) {
                tempUrl = sb.deleteCharAt(lastIndexOf).toString();
            }
        }
        // Logs under the tag "HTTP" whether or not parameters were added.
        LoggerHelper.v("HTTP", tempUrl);
        return tempUrl;
    }

    /**
     * Removes entries whose value is null or empty and returns the same map, so {a="", b="1"}
     * becomes {b="1"}; a null map returns null.
     */
    private static Map<String, String> handleParams(final Map<String, String> mParams){
       if(mParams==null) return null;
       Set<Entry<String,String>> set= mParams.entrySet();
        Iterator it=set.iterator();
        while(it.hasNext()) {
            Map.Entry entry =(Map.Entry)it.next();
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the entry set.
            if(TextUtils.isEmpty((String) entry.getValue()))
                it.remove();
        }
        return mParams;
    }

    @Override
    public void excute(final Context context, final Callback<T> callback) {
        // Same as the three-argument form with aes false.
        excute(context, callback, false);
    }

    @Override
    public void excute(final Context context, final Callback<T> callback, final boolean aes) {
        // excute returns at once; all further steps run later on a pool thread, in this order.
        BaseApi.EXECUTORSERVICE.execute(new Runnable() {

            @Override
            public void run() {
                // Must come before createParams, which may depend on mAES.
                mAES = aes;
                mEngine = createEngine();
                final IHttpTask.HttpParams params = createParams();
                // Set after createParams, so these override any timeout or retry count it put
                // there; subclasses change them through getTimeOut and getRetryTimes.
                params.mTimeout = getTimeOut();
                params.mRetryTimes = getRetryTimes();
                // Empty-valued parameters are stripped here, after the subclass has built them.
                params.mParams = handleParams(params.mParams);
                // The task gets the subclass's wrapper, not the caller's callback directly.
                final Callback<T> realCallback = handleCallback(callback);
                final BaseHttpTask<T> task = new BaseHttpTask<>(params, realCallback);
                mEngine.excute(context, task);
            }
        });
    }

    /**
     * Default timeout is 15 * 1000 = 15000; subclasses may override.
     */
    protected int getTimeOut() {
        return BaseApi.TIMEOUT;
    }

    /**
     * Default is 0 retries; subclasses may override.
     */
    protected int getRetryTimes() {
        return BaseApi.RETRYTIMES;
    }

    /**
     * Called on the pool thread to turn the caller's callback into the one the task receives.
     */
    protected abstract Callback<T> handleCallback(Callback<T> callback);

    /**
     * Called once per excute run; the result replaces mEngine.
     */
    protected abstract IHttpEngine createEngine();

    /**
     * Builds the request; its mParams is filtered for empty values after this returns.
     */
    protected abstract IHttpTask.HttpParams createParams();

    @Override
    public void cancel() {
        // A cancel that comes before any run has set mEngine throws inside the try and is only
        // logged.
        try {
            mEngine.cancel();
        } catch (Exception e) {
            LoggerHelper.e("API", LoggerHelper.getStackTraceString(e));
        }
    }
}
