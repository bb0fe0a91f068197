/*
 * Runs one HTTP request asynchronously through the HMS network kit and delivers the outcome to a
 * caller-supplied callback on the Android main thread. Calling async records the callback. Then
 * prepare builds a fresh HttpClient and RestClient from the subclass's timeout, retry and URL
 * hooks, and asks the subclass for the Submit via buildCall. The network layer reports back on the
 * shared request thread pool: transport failures and non-OK statuses become onHttpError, and OK
 * responses go to the subclass's parseResponseBody. onSuccess, onFail and onHttpError each post to
 * the main looper before touching the callback.
 */
package com.huawei.qgbase.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.qgbase.log.QGLog;
import com.huawei.qgbase.util.DeviceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * P is the parameter type handed to buildCall, and T is the result type handed to
 * CallBack.onSuccess. An instance holds one callback and one pending call, so a second async on
 * the same instance replaces both.
 */
public abstract class BaseHttpRequest<P, T> {
    /**
     * Code passed to onHttpError when the network layer reports a failure instead of a response.
     */
    public static final int HTTP_UNREACHABLE = 8001;

    protected static final int RESP_SUC = 0;

    private static final int IO_CORE_NUM = 3;

    private static final int IO_MAX_THREAD_NUM = 10;

    private static final int RETRY_TIMES = 3;

    private static final int TIMEOUT_CONN = 10000;

    private static final int TIMEOUT_READ = 10000;

    private static final String TAG = "BaseHttpRequest";

    /**
     * Every request instance shares this pool as its RestClient callback executor. Because the
     * LinkedBlockingQueue is unbounded, extra tasks wait in the queue rather than starting threads
     * beyond the three core ones.
     */
    private static final ExecutorService IO_EXECUTOR_SERVICE = new ThreadPoolExecutor(IO_CORE_NUM,
            IO_MAX_THREAD_NUM, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(),
            new DefaultThreadFactory("[request]-"), new ThreadPoolExecutor.AbortPolicy());

    /**
     * Rebuilt on every prepare, so it holds the client for the most recent async call.
     */
    protected RestClient mRestClient;

    protected Context mContext;

    private long mStartTime;

    private CallBack<T> mCallback;

    private Submit<ResponseBody> mCall;

    public BaseHttpRequest(Context context) {
        mContext = context;
    }

    /**
     * URL-encodes every value as UTF-8 and returns the same map it was given, with values replaced
     * in place. Null or empty input is returned as is. For example, {"q" -> "a b&c"} becomes {"q"
     * -> "a+b%26c"}.
     */
    public static Map<String, String> encode(Map<String, String> param) {
        if (param == null || param.isEmpty()) {
            return param;
        }
        // Iterating over a copy lets the loop write into param without modifying the map being
        // iterated.
        final Map<String, String> map = new HashMap<>(param.size());
        map.putAll(param);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            try {
                // Null or empty values become "", as does any value whose encoding throws.
                val = TextUtils.isEmpty(val) ? "" : URLEncoder.encode(val, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                val = "";
                QGLog.w(TAG, "encode " + entry.getKey() + " failed.");
            }
            // Entries with an empty key are not rewritten and keep their original value in param.
            if (!TextUtils.isEmpty(key)) {
                param.put(key, val);
            }
        }
        return param;
    }

    /**
     * init NetworkKit env
     *
     * @param context application context
     */
    public static void initNetworkKit(Context context) {
        // If adding the option fails, the JSON object stays empty and "{}" is passed to
        // NetworkKit.init instead.
        JSONObject netInfo = new JSONObject();
        try {
            netInfo.put("core_switch_ai", false);
        } catch (JSONException e) {
            QGLog.e(TAG, "NetworkKit init JSONException");
        }
        // The init result is only logged; nothing here waits for it or reports a failure to
        // request callers.
        NetworkKit.init(context, new NetworkKit.Callback() {
            @Override
            public void onResult(boolean initSuccess) {
                QGLog.i(TAG, "NetworkKit init result" + initSuccess);
            }
        }, netInfo.toString());
    }

    /**
     * A non-positive connectionTimeout falls back to 10000 ms, and a negative retryTimes falls
     * back to 3, so a value of 0 retries is honoured. The read timeout is fixed at 10000 ms.
     */
    private HttpClient buildHttpClient(Context context) {
        int connectTimeMillis = connectionTimeout();
        if (connectTimeMillis <= 0) {
            connectTimeMillis = TIMEOUT_CONN;
        }
        int reTryTimes = retryTimes();
        if (reTryTimes < 0) {
            reTryTimes = RETRY_TIMES;
        }
        HttpClient.Builder builder = new HttpClient.Builder()
                .connectTimeout(connectTimeMillis)
                .readTimeout(TIMEOUT_READ)
                .retryTimeOnConnectionFailure(reTryTimes);
        return builder.build();
    }

    private RestClient buildRestClient(HttpClient httpClient) {
        RestClient.Builder builder = new RestClient.Builder();
        String url = getUrl();
        // An empty getUrl leaves the base URL unset on the builder.
        boolean isDirectUrl = TextUtils.isEmpty(url);
        builder = builder.validateEagerly(true)
                .httpClient(httpClient);
        if (!isDirectUrl) {
            builder = builder.baseUrl(url);
        }
        // Response callbacks, including parseResponseBody, run on the shared pool rather than on
        // the main thread.
        return builder.callbackExecutor(IO_EXECUTOR_SERVICE).build();
    }

    /**
     * buildCall runs last so it can use the mRestClient just assigned for this request.
     */
    private void prepare(P param) {
        QGLog.d("HttpLogging", "--> req method:" + getMethod() + ", url:" + getUrl() + ", body:" + param);
        HttpClient httpClient = buildHttpClient(mContext);
        mRestClient = buildRestClient(httpClient);
        mCall = buildCall(param);
    }

    /**
     * The callback may be null, in which case outcomes are dropped. Any exception from client
     * setup or buildCall is reported as onHttpError with code -1, and the call is never enqueued.
     */
    public void async(P param, @Nullable CallBack<T> callback) {
        mStartTime = System.currentTimeMillis();
        mCallback = callback;
        try {
            prepare(param);
        } catch (Exception e) {
            onHttpError(-1, e);
            return;
        }
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Submit<ResponseBody> call, Throwable throwable) {
                onHttpError(HTTP_UNREACHABLE, throwable);
            }

            @Override
            public void onResponse(Submit<ResponseBody> call, Response<ResponseBody> response) {
                // A non-OK status is reported with its HTTP code and a null throwable; only OK
                // responses reach the subclass parser.
                if (response.isOK()) {
                    parseResponseBody(response);
                } else {
                    onHttpError(response.getCode(), null);
                }
            }
        });
    }

    /**
     * Called from prepare after mRestClient has been rebuilt; returns the pending request for
     * param.
     */
    public abstract Submit<ResponseBody> buildCall(P param);

    /**
     * Creates a main-looper Handler per call and posts the runnable, so the callback methods run
     * on the UI thread in posting order.
     */
    public void cb(Runnable runnable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

    /**
     * default 10000
     * @return connection timeout
     */
    public int connectionTimeout() {
        return TIMEOUT_CONN;
    }

    /**
     * Builds a new map each call with the package name, version code and language, so callers may
     * add entries freely.
     */
    public Map<String, String> getCommonRequestParam() {
        Map<String, String> commonParamMap = new HashMap<>();
        commonParamMap.put("clientPackage", mContext.getPackageName());
        commonParamMap.put("clientVersionCode", String.valueOf(DeviceUtils.getVersionCode(mContext)));
        commonParamMap.put("locale", DeviceUtils.getLanguage(mContext));
        return commonParamMap;
    }

    public abstract String getMethod();

    public abstract String getUrl();

    /**
     * responseCode is not forwarded; only errCode and errMsg reach the callback, on the main
     * thread.
     */
    public void onFail(int responseCode, int errCode, String errMsg) {
        if (mCallback != null) {
            cb(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFail(errCode, errMsg);
                }
            });
        }
    }

    public void onHttpError(int code, @Nullable Throwable e) {
        if (mCallback != null) {
            cb(new Runnable() {
                @Override
                public void run() {
                    mCallback.onHttpError(code, e);
                }
            });
        }
    }

    public void onSuccess(T result) {
        if (mCallback != null) {
            cb(new Runnable() {
                @Override
                public void run() {
                    mCallback.onSuccess(result);
                }
            });
        }
    }

    /**
     * Runs on a request pool thread for OK responses; results reach the callback only via
     * onSuccess, onFail or onHttpError.
     */
    public abstract void parseResponseBody(Response<ResponseBody> response);

    public int retryTimes() {
        return RETRY_TIMES;
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8; an IOException from reading
     * propagates to the caller.
     */
    public String string(ResponseBody responseBody) throws IOException {
        return new String(responseBody.bytes(), StandardCharsets.UTF_8);
    }

    public interface CallBack<T> {
        void onFail(int errCode, String errMsg);

        void onHttpError(int code, @Nullable Throwable e);

        void onSuccess(T response);
    }

    /**
     * Uses itself, as an AtomicLong, for the thread counter, so the pool's threads are named
     * "[request]-0", "[request]-1", and so on.
     */
    public static class DefaultThreadFactory extends AtomicLong
            implements ThreadFactory {

        private static final long serialVersionUID = 1459979091685231825L;

        private final String namePrefix;

        public DefaultThreadFactory(String name0) {
            super();
            this.namePrefix = name0;
        }

        @Override
        public Thread newThread(Runnable r) {
            // setup thread
            Thread thread = new Thread(r);
            thread.setName(namePrefix + getAndIncrement());
            // New threads inherit daemon status from the creating thread, so it is reset here
            // explicitly.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // Set default uncaught exception handler
            thread.setUncaughtExceptionHandler(new DefaultUncaughtHandler());
            return thread;
        }

        public static void handleUncaught(Thread thread, Throwable throwable) {
            long tid = thread.getId();
            String errMsg = throwable.getMessage();
        }
    }
}
