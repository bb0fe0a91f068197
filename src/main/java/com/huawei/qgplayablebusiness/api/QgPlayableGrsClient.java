/*
 * Resolves service base URLs per country through one shared GRS client and caches them in a static
 * per-country map. init stores the application context and config, builds the GrsClient once, and
 * registers the GES URL suffix. A lookup first checks the cache. On a miss it initializes lazily
 * if needed and asks GRS. It falls back to the bundled JSON file's "DR1" group when GRS gives
 * nothing or the config prefers local data. It then appends any registered suffix and caches the
 * result. setAddrUrl lets callers preload entries into the "CN" bucket.
 */
package com.huawei.qgplayablebusiness.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.qgbase.log.QGLog;
import com.huawei.qgplayablebusiness.api.grs.PlayableGrsConfig;
import com.huawei.qgplayablebusiness.RequestExecution;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QgPlayableGrsClient {

    public static final String KEY_STORE = "STORE";

    public static final String KEY_GES = "GES";

    private static final String TAG = "QgPlayableGrsClient";

    private static final String USER_AGENT_SPLIT = "##";

    /**
     * Maps a country code to a map from service key (such as STORE or GES) to the resolved URL;
     * every access synchronizes on this map.
     */
    private static final Map<String, Map<String, String>> ADDR_URL_MAP = new HashMap<>();

    /**
     * Maps a service key to a suffix that addUrlSuffix appends to URLs resolved for that key.
     */
    private static final Map<String, String> URL_SUFFIX = new HashMap<>();

    /**
     * Built at most once by initGrs; volatile so a client published under the lock is seen by
     * threads reading it outside the lock.
     */
    private static volatile GrsClient grsClient;

    private static volatile Context mAppContext;

    private static volatile String defaultJsonFileName;

    /**
     * Starts as a default config so a lookup can read isPreferLocalGrsConfig before init has run.
     */
    private static volatile PlayableGrsConfig mPlayableGrsConfig = new PlayableGrsConfig();

    /**
     * Returns false only when ctx is null. A later call replaces the context, config and JSON file
     * name, but keeps the GrsClient, so the first country passed stays in effect for GRS queries.
     */
    public static boolean init(Context ctx, @NonNull PlayableGrsConfig playableGrsConfig,
                               @Nullable String countryCode) {
        QGLog.i(TAG, "init grs url begin");
        if (ctx == null) {
            QGLog.w(TAG, "init failed, ctx is null.");
            return false;
        }
        // Stores the application context, not the caller's, because it lives in a static field and
        // is reused for lazy init.
        mAppContext = ctx.getApplicationContext();
        mPlayableGrsConfig = playableGrsConfig;
        defaultJsonFileName = mPlayableGrsConfig.getJsonFileName();
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "CN";
        }
        if (TextUtils.isEmpty(countryCode)) {
            QGLog.e(TAG, "get service country failed.");
            return false;
        }
        // Upper-casing with Locale.ENGLISH keeps the code independent of the device locale, so
        // "de" always becomes "DE".
        String grsCountryCode = countryCode.toUpperCase(Locale.ENGLISH);

        QGLog.i(TAG, "init grs url:" + grsCountryCode);
        // 初始化GRS客户端
        initGrs(ctx, playableGrsConfig, grsCountryCode);
        QGLog.i(TAG, "init grs url end");
        // 初始化GES服务的suffix
        initGesSuffix(playableGrsConfig);
        return true;
    }

    private static void initGesSuffix(@NonNull PlayableGrsConfig playableGrsConfig) {
        // 初始化GES服务url的后缀
        setUrlSuffix(KEY_GES, playableGrsConfig.getUrlSuffix());
    }

    /**
     * Uses double-checked locking on the class so concurrent first calls create only one
     * GrsClient.
     */
    private static void initGrs(Context context, @NonNull PlayableGrsConfig playableGrsConfig, String serviceCountry) {
        if (context == null || serviceCountry == null) {
            QGLog.w(TAG, "invalid init params for context is null or GrsBaseInfo instance is null.");
            return;
        }
        if (grsClient == null) {
            synchronized (QgPlayableGrsClient.class) {
                if (grsClient == null) {
                    QGLog.i(TAG, "Init grs with sdk");
                    GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
                    grsBaseInfo.setAppName(playableGrsConfig.getAppName());
                    grsBaseInfo.setSerCountry(serviceCountry);
                    grsBaseInfo.setCountrySource(serviceCountry);
                    grsClient = new GrsClient(context, grsBaseInfo);
                    QGLog.i(TAG, "Grs Initialization successful");
                } else {
                    QGLog.i(TAG, "grsClient is already initialized inside synchronized block.");
                }
            }
        } else {
            QGLog.i(TAG, "grsClient is already initialized.");
        }
    }

    public static String getUserAgent() {
        StringBuffer userAgent = new StringBuffer("QgPlayableClient");
        userAgent.append(USER_AGENT_SPLIT);
        userAgent.append(getSdkVersion());
        userAgent.append(USER_AGENT_SPLIT);
        userAgent.append(Build.BRAND);
        userAgent.append(USER_AGENT_SPLIT);
        userAgent.append(Build.MODEL);
        QGLog.i(TAG, "userAgent: " + userAgent);
        return userAgent.toString();
    }

    public static String gesBase(String serviceCountry) {
        return getGrsUrl(gameServiceName(), KEY_GES, serviceCountry);
    }

    public static String storeBase(String serviceCountry) {
        return getGrsUrl(gameServiceName(), KEY_STORE, serviceCountry);
    }

    public static String gameServiceName() {
        return "com.huawei.gameboxV01";
    }

    public static String getGrsUrl(String gsrServiceName, String serviceAddr, String serviceCountry) {
        // qg 专用的根据国家获取地址接口，比从runtime获取的地址多一个国家与服务名作为key到url的映射
        return getGrsUrlWithServiceCountry(gsrServiceName, serviceAddr, serviceCountry);
    }

    /**
     * Reads the file named by the config captured in init, takes the first "services" entry, and
     * scans its "servings" for countryOrAreaGroup "DR1". It returns that group's
     * addresses[serviceAddr]. It returns "" when no group matches or when reading or parsing
     * throws, including when the key is missing.
     */
    public static String getDefaultUrl(Context context, String serviceAddr) {
        String sdkName = defaultJsonFileName;
        try {
            String defValue = "";
            String content = RequestExecution.readFile(context, sdkName);
            JSONObject jsonObject = new JSONObject(content);
            JSONArray serviceJsonarray = jsonObject.getJSONArray("services");
            JSONObject servingJsonObj = serviceJsonarray.getJSONObject(0);
            JSONArray servings = servingJsonObj.getJSONArray("servings");

            for (int i = 0; i < servings.length(); i++) {
                JSONObject servingsJson = servings.getJSONObject(i);
                if (TextUtils.equals("DR1", servingsJson.getString("countryOrAreaGroup"))) {
                    defValue = servingsJson.getJSONObject("addresses").getString(serviceAddr);
                    break;
                }
            }
            return defValue;
        } catch (Exception exception) {
            QGLog.e("JsonPareUrl", "Failed to obtain the default url.");
        }
        return "";
    }

    // sdk版本号
    private static String getSdkVersion() {
        return "14.6.1.303";
    }

    public static void setUrlSuffix(String serviceAddr, String url) {
        URL_SUFFIX.put(serviceAddr, url);
    }

    /**
     * For example, with suffix "B" registered for GES, URL "A" becomes "AB". Keys without a
     * registered suffix return the URL unchanged.
     */
    public static String addUrlSuffix(String serviceAddr, String url) {
        String result = url;
        if (URL_SUFFIX.containsKey(serviceAddr)) {
            result += URL_SUFFIX.get(serviceAddr);
            QGLog.i(TAG, "get grs url success, url:" + result);
        }
        return result;
    }

    /**
     * The order is cache, then GRS, then the local default file, then the suffix, then the cache
     * write. The suffix is added before caching, so cache hits return the final URL without
     * appending it again.
     */
    private static String getGrsUrlWithServiceCountry
            (String gsrServiceName, String service, String serviceCountry) {
        QGLog.i(TAG, "get grs url for [" + gsrServiceName + "," + service + "]");
        String url = "";
        Map<String, String> addrUrlMap;
        synchronized (ADDR_URL_MAP) {
            // An empty country reads from the "CN" bucket, which setAddrUrl also fills.
            addrUrlMap = ADDR_URL_MAP.get(TextUtils.isEmpty(serviceCountry) ? "CN" : serviceCountry);
            if (addrUrlMap != null) {
                url = addrUrlMap.get(service);
                if (!TextUtils.isEmpty(url)) {
                    QGLog.i(TAG, "get catch grs URL: " + url);
                    return url;
                }
            }
        }
        try {
            // Lazily initializes with the stored context and config. If init never ran,
            // mAppContext is null, init returns false, and the lookup yields "".
            if (grsClient == null && !init(mAppContext, mPlayableGrsConfig, serviceCountry)) {
                return "";
            }
            QGLog.i(TAG, "get url from runtime sdk");
            url = grsClient.synGetGrsUrl(gsrServiceName, service);
            // The local file also replaces a non-empty GRS answer when the config prefers local
            // data.
            if (TextUtils.isEmpty(url) || mPlayableGrsConfig.isPreferLocalGrsConfig()) {
                url = getDefaultUrl(mAppContext, service);
            }
        } catch (Exception e) {
            QGLog.w(TAG, "get grs url exception, serivce：" + gsrServiceName + "，exception：" + e);
        }
        if (TextUtils.isEmpty(url)) {
            QGLog.w(TAG, "get grs url failed, url is empty.");
            return "";
        }
        url = addUrlSuffix(service, url);
        synchronized (ADDR_URL_MAP) {
            addrUrlMap = ADDR_URL_MAP.get(TextUtils.isEmpty(serviceCountry) ? "CN" : serviceCountry);
            if (addrUrlMap == null) {
                addrUrlMap = new HashMap<>();
            }
            addrUrlMap.put(service, url);
            ADDR_URL_MAP.put(serviceCountry, addrUrlMap);
        }
        QGLog.i(TAG, "get grs url for [" + gsrServiceName + "," + service + "] success, url: " + url);
        return url;
    }

    /**
     * Always writes into the "CN" bucket, which serves lookups whose country is empty.
     */
    public static void setAddrUrl(String serviceAddr, String url) {
        synchronized (ADDR_URL_MAP) {
            Map<String, String> addrUrlMap = ADDR_URL_MAP.get("CN");
            if (addrUrlMap == null) {
                addrUrlMap = new HashMap<>();
            }
            addrUrlMap.put(serviceAddr, url);
            ADDR_URL_MAP.put("CN", addrUrlMap);
        }
    }
}
