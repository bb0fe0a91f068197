/*
 * Builds and parses the deep links that open a playable ad's game, either in the mini games app or
 * as a fast app. createDeeplink checks whether the mini games package is installed. If it is, it
 * uses createPetalDeepLink, and if not, createFastAppDeeplink. The petal form collects the
 * non-empty fields into a map, and convertToDeepLinkParamsFormat joins them as URL-encoded pairs
 * after the fixed openApp base. parseLiteGamesDeepLink reverses this, reading the path and query
 * parameters into a BasePlayableInfo. All members are static and share no mutable state.
 */
package com.huawei.qgplayablebusiness.api.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.qgbase.log.QGLog;
import com.huawei.qgplayablebusiness.api.bean.BasePlayableConfig;
import com.huawei.qgplayablebusiness.api.bean.BasePlayableInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import jsonpath.filter.JsonUtils;

/**
 *  DeepLinkUtils
 */
public class DeepLinkUtils {
    /**
     * go to encoding by UTF-8
     */
    public interface Encoding {
        /**
         * encoding by UTF-8
         */
        String UTF_8 = "UTF-8";
    }

    /**
     * "appType"="0"
     */
    public static final String MINI_GAMES_DEEPLINK_APP_TYPE = "0";

    /**
     * createDeeplink probes for this package to choose the link form, and PlayableOverView
     * compares it with the host app's own package.
     */
    public static final String MINI_GAMES_PACKAGE_NAME = "com.petal.litegames";

    private static final String FASTAPP_DEEPLINK_PRE = "hwfastapp://";

    /**
     * This base already carries a query string, so createPetalDeepLink appends further parameters
     * with & and not ?.
     */
    private static final String OPEN_APP_BASE_DEEP_LINK
            = "petallitegames://com.petal.litegames?method=openApp";

    private static final String QUESTION_EN_SYMBOL = "?";

    private static final String EQUAL_SYMBOL = "=";

    private static final String AND_SYMBOL = "&";

    private static final String GAME_INDEPENDENT_SUB_PACKAGE_NAME
            = "gameIndependentSubpkgName";

    private static final String PLAYABLE_CONFIG = "playableConfig";

    private static final String GEP_INFO = "gepInfo";

    private static final String REFERRER = "referrer";

    private static final String TAG = "DeepLinkUtils";

    /**
     * 构造参数格式N=XX&M=MM
     */
    public static String convertToDeepLinkParamsFormat(Map<String, String> params) {
        // A null or empty map gives an empty string, which createPetalDeepLink reads as having no
        // parameters.
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Entries with an empty key or value are dropped. Keys are written raw and only values
            // are encoded.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            // Pairs follow the map's iteration order, which is not fixed for the HashMap that
            // getLiteGamesDeepLinkParams returns. For appType 0 and packageName a.b the result
            // holds appType=0 and packageName=a.b joined by &, in either order.
            sb.append(key).append(EQUAL_SYMBOL)
                    .append(encodeByURLEncoder(value)).append(AND_SYMBOL);
        }

        String deepLinkParam = sb.toString();
        // Each pair ends with &, so the last character is cut off. The guard keeps an empty result
        // from being trimmed.
        if (!TextUtils.isEmpty(deepLinkParam)) {
            deepLinkParam = deepLinkParam.substring(0, deepLinkParam.length() - 1);
        }

        return deepLinkParam;
    }

    /**
     * 生成快应用的deepLink格式
     */
    public static String createFastAppDeeplink(String packageName, String gepInfo) {
        // gepInfo is URL-encoded here, as in createPetalDeepLink.
        String fastAppDeeplink = FASTAPP_DEEPLINK_PRE + packageName;
        if (!TextUtils.isEmpty(gepInfo)) {
            fastAppDeeplink = fastAppDeeplink + QUESTION_EN_SYMBOL + GEP_INFO + EQUAL_SYMBOL
                    + encodeByURLEncoder(gepInfo);
        }
        QGLog.i(TAG, "createFastAppDeeplink: " + fastAppDeeplink);
        return fastAppDeeplink;
    }

    /**
     * 生成瞥瞥小游戏deepLink uri
     */
    public static String createPetalDeepLink(String appType, String packageName, String gepInfo) {
        Map<String, String> params = getLiteGamesDeepLinkParams(appType, packageName, gepInfo);
        String paramsStr = convertToDeepLinkParamsFormat(params);
        String petalDeepLink = OPEN_APP_BASE_DEEP_LINK;
        if (!TextUtils.isEmpty(paramsStr)) {
            petalDeepLink = petalDeepLink + AND_SYMBOL + paramsStr;
        }
        QGLog.i(TAG, "createPetalDeepLink: " + petalDeepLink);
        return petalDeepLink;
    }

    /**
     * createDeeplink
     */
    public static String createDeeplink(Context context, BasePlayableInfo playableInfo) {
        // A null info returns an empty link. The context is used without a check, so it must be
        // non-null.
        if (playableInfo == null) {
            QGLog.w(TAG, "createDeeplink failed cause playableInfo is null");
            return "";
        }

        PackageInfo packageInfo = null;
        try {
            // This serves only as an installed check: NameNotFoundException leaves packageInfo
            // null, and that selects the fast app link.
            packageInfo = context.getPackageManager()
                    .getPackageInfo(MINI_GAMES_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            QGLog.e(TAG, "getPackageInfo error: " + e.getMessage());
        }

        String packageName = playableInfo.getGamePackageName();
        String gepInfo = playableInfo.getGepInfo();
        String deepLink = packageInfo == null ? createFastAppDeeplink(packageName, gepInfo)
                : createPetalDeepLink(
                MINI_GAMES_DEEPLINK_APP_TYPE, packageName, gepInfo);

        return deepLink;
    }

    /**
     * @return 返回编码后的字符串
     */
    private static String encodeByURLEncoder(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }

        String newValue = source;
        try {
            // URLEncoder uses form encoding, so a space becomes + and any & or = inside a value
            // becomes %26 or %3D, which stops a value from splitting pairs. If UTF-8 is reported
            // as unsupported, the raw value is returned.
            newValue = URLEncoder.encode(newValue, Encoding.UTF_8);
        } catch (UnsupportedEncodingException e) {
            QGLog.e(TAG, "encodingURL error");
        }

        return newValue;
    }

    private static Map<String, String> getLiteGamesDeepLinkParams(
            String appType, String packageName, String gepInfo) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(appType)) {
            params.put("appType", appType);
        }
        if (!TextUtils.isEmpty(packageName)) {
            params.put("packageName", packageName);
        }
        if (!TextUtils.isEmpty(gepInfo)) {
            params.put(GEP_INFO, gepInfo);
        }

        return params;
    }

    /**
     * 解析快应用和轻游戏的DeepLink
     *
     * @param deepLink deeplink
     * @return 试玩信息
     */
    public static BasePlayableInfo parseLiteGamesDeepLink(String deepLink) {
        QGLog.i(TAG, "deepLink： " + deepLink);
        // The result is created before parsing, so every return path, failures included, gives
        // back a non-null object with whatever fields were set.
        BasePlayableInfo basePlayableInfo = new BasePlayableInfo();
        try {
            Uri uri = Uri.parse(deepLink);
            if (uri == null) {
                QGLog.w(TAG, "uri is null");
                return basePlayableInfo;
            }
            String path = uri.getPath();
            QGLog.i(TAG, "path: " + path);
            if (!TextUtils.isEmpty(path)) {
                // This drops the first and last characters of the path, so /com.x.game/ gives
                // com.x.game. A one-character path makes substring throw, and the catch below
                // absorbs it.
                basePlayableInfo.setGamePackageName(path.substring(1, path.length() - 1));
            }
            basePlayableInfo.setIndependentSubpackageName(
                    uri.getQueryParameter(GAME_INDEPENDENT_SUB_PACKAGE_NAME));
            String playableConfigValue = uri.getQueryParameter(PLAYABLE_CONFIG);
            BasePlayableConfig playableConfig = JsonUtils.fromJson(
                    BasePlayableConfig.class, playableConfigValue);
            QGLog.i(TAG, "playableConfig: " + playableConfigValue);
            // When fromJson yields null, a default config is stored, so the config is non-null
            // whenever parsing reaches this step.
            if (playableConfig == null) {
                playableConfig = new BasePlayableConfig();
            }
            basePlayableInfo.setPlayableConfig(playableConfig);
            basePlayableInfo.setGepInfo(uri.getQueryParameter(GEP_INFO));
            basePlayableInfo.setReferrer(uri.getQueryParameter(REFERRER));
        } catch (Exception e) {
            QGLog.w(TAG, "parse url failed： " + e.getMessage());
        }
        return basePlayableInfo;
    }
}
