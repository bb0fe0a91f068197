package com.huawei.qgbase.bireport;

import android.content.Context;

import com.huawei.qgbase.log.QGLog;

import java.util.LinkedHashMap;

/**
 * HiAnalytics Manager
 *
 */
public class HiAnalyticsManager {
    /**
     * Tag for the debug logs written by the two maintenance reporting methods below.
     */
    private static final String TAG = "HiAnalyticsManager";

    /**
     * These fields are volatile so a value set on one thread is visible to report pool threads.
     * They start as "" rather than null, so each getter returns "" until its setter is called.
     */
    private static volatile String mAppId = "";

    private static volatile String mPkgName = "";

    private static volatile String mCallingPkg = "";

    private static volatile String mFaCallingPkg = "";

    private static volatile String mOpenSource = "";

    private static volatile String mPlayerId = "";

    private static volatile String mGepInfo = "";

    private static volatile String sUserEntry = "";

    /**
     * Sets the app id.
     *
     * @param appId the app id
     */
    public static void setAppId(String appId) {
        // No validation is done here. Null or empty values are stored as given, and the last write
        // wins, as in every setter below.
        mAppId = appId;
    }

    /**
     * Sets pkg name.
     *
     * @param packageName the pkg name
     */
    public static void setPkgName(String packageName) {
        mPkgName = packageName;
    }

    /**
     * Sets calling pkg.
     *
     * @param packageName the pkg name
     */
    public static void setCallingPkg(String packageName) {
        mCallingPkg = packageName;
    }

    /**
     * Gets Calling package.
     *
     * @return the pkg name
     */
    public static String getCallingPkg() {
        return mCallingPkg;
    }

    /**
     * Sets fa pkg.
     *
     * @param packageName the fa pkg name
     */
    public static void setFaCallingPkg(String packageName) {
        mFaCallingPkg = packageName;
    }

    /**
     * Gets fa Calling package.
     *
     * @return the fa pkg name
     */
    public static String getFaCallingPkg() {
        return mFaCallingPkg;
    }

    /**
     * Gets Open source.
     *
     * @return the open source
     */
    public static String getOpenSource() {
        return mOpenSource;
    }

    /**
     * Sets open source.
     *
     * @param openSource the open source
     */
    public static void setOpenSource(String openSource) {
        mOpenSource = openSource;
    }

    /**
     * Gets Player id.
     *
     * @return the Player id
     */
    public static String getPlayerId() {
        return mPlayerId;
    }

    /**
     * Sets Player id.
     *
     * @param playerId the Player id
     */
    public static void setPlayerId(String playerId) {
        mPlayerId = playerId;
    }

    /**
     * Gets Gep info.
     *
     * @return the Gep info
     */
    public static String getGepInfo() {
        return mGepInfo;
    }

    /**
     * Sets Gep info.
     *
     * @param gepInfo the Gep info
     */
    public static void setGepInfo(String gepInfo) {
        mGepInfo = gepInfo;
    }

    /**
     * 设置UserEntry值
     *
     * @param userEntry 入口
     */
    public static void setUserEntry(String userEntry) {
        sUserEntry = userEntry;
    }

    /**
     * 获取UserEntry值
     *
     * @return 入口
     */
    public static String getUserEntry() {
        return sUserEntry;
    }

    /**
     * Reset.
     *
     * @param context the context
     * @param config the config
     */
    public static void reset(Context context, BiConfig config) { }

    /**
     * On report.
     *
     * @param context the context
     * @param config the config
     * @param reportType the report type
     */
    public static void onReport(Context context, BiConfig config, int reportType) { }

    /**
     * On report.
     *
     * @param context the context
     * @param config the config
     */
    public static void onReport(Context context, BiConfig config) { }

    /**
     * On event.
     *
     * @param context the context
     * @param config the config
     * @param order the order
     * @param eventId the event id
     * @param maps the maps
     */
    public static void onEvent(Context context, BiConfig config, int order, String eventId,
                               LinkedHashMap<String, String> maps) { }

    /**
     * 打点但不上报
     *
     * @param context the context
     * @param config the config
     * @param eventId the event id
     * @param maps the maps
     */
    public static void onlyMaintainOnEvent(Context context,
                                           BiConfig config,
                                           String eventId,
                                           LinkedHashMap<String, String> maps) { }

    /**
     * 打点并上报
     *
     * @param context the context
     * @param config the config
     * @param eventId the event id
     * @param maps the maps
     */
    public static void onEventAndReport(Context context, BiConfig config, String eventId,
                                        LinkedHashMap<String, String> maps) { }

    /**
     * 维测打点并上报
     *
     * @param context the context
     * @param config the config
     * @param maintainEventId the maintenance event id
     * @param maintainMaps the maintenance maps
     */
    public static void maintainOnEventAndReport(Context context, BiConfig config, String maintainEventId,
                                                LinkedHashMap<String, String> maintainMaps) {
        // The map is printed in insertion order because it is a LinkedHashMap; a null map prints
        // as "null".
        QGLog.d(TAG, "onlyOperatioOnEventAndReport " + maintainEventId + " " + maintainMaps);
    }

    /**
     * 打点并上报(不采集用户体验计划数据)
     *
     * @param context 上下文Context
     * @param config  上报配置
     * @param eventId 事件ID
     * @param maps    数据
     */
    public static void onEventAndReportWithoutUserExp(
            Context context, BiConfig config, String eventId,
            LinkedHashMap<String, String> maps) {
    }

    /**
     * 打点并上报(不采集用户体验计划数据)
     *
     * @param context         上下文Context
     * @param config          上报配置
     * @param maintainEventId 维测事件ID
     * @param maintainMaps    维测数据
     */

    public static void maintainOnEventAndReportWithoutUserExp(
            Context context, BiConfig config, String maintainEventId,
            LinkedHashMap<String, String> maintainMaps) {
        // The map is printed in insertion order because it is a LinkedHashMap; a null map prints
        // as "null".
        QGLog.d(TAG, "onlyMaintainOnEventAndReport " + maintainEventId + " " + maintainMaps);
    }
}
