/*
 * Configures the shared Logger, first installing a QGLogger if none is set, then choosing the log
 * file and level or toggling the debug switch.
 */
package com.huawei.qgbase.log;

import com.huawei.qgbase.log.log.LogLevel;
import com.huawei.qgbase.log.log.Logger;
import com.huawei.qgbase.log.log.QGLogger;

public class LoggerHelper {
    public static final String LOG_FILENAME = "quickgameengine.txt";

    public static final String GLOBAL_TAG = "QgPlayable";

    public static final String VER = "1.1";

    /**
     * @param path In case non-null, log file will persist.
     */
    public static void init(String path) {
        if (Logger.getLogger() == null) {
            Logger.setLogger(new QGLogger());
        }
        LogLevel level;
        // A non-null path enables DEBUG level and a log file named by plain concatenation, so
        // "/sdcard/logs/" gives "/sdcard/logs/quickgameengine.txt". A null path sets NONE.
        if (path != null) {
            Logger.setLogFile(path + LoggerHelper.LOG_FILENAME);
            level = LogLevel.DEBUG;
        } else {
            level = LogLevel.NONE;
        }
        Logger.setLogLevel(level);
    }

    /**
     * @param isDebug set log debug switch
     */
    public static void setDebug(boolean isDebug) {
        // Ensures a logger exists so that the debug switch is applied to a live instance.
        if (Logger.getLogger() == null) {
            Logger.setLogger(new QGLogger());
        }
        Logger.setDebug(isDebug);
    }
}
