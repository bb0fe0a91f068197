/*
 * Static logging facade that builds each message with Logger's begin, p and end chain at the
 * chosen level. Its class initializer registers a singleton with LogWrapper, so LogWrapper calls
 * arrive at the ILogWrapperImp methods here and carry the QgPlayable tag prefix.
 */
package com.huawei.qgbase.log;

import com.huawei.qgbase.log.log.Logger;
import com.huawei.qgbase.log.wrapper.LogWrapper;

public class QGLog implements LogWrapper.ILogWrapperImp {
    private static final QGLog log = new QGLog();

    static {
        // Runs on first use of QGLog, so LogWrapper is wired to this instance only once something
        // touches this class.
        LogWrapper.init(log);
    }

    public static void e(String tag, String msg) {
        Logger.beginError(tag).p(msg).end();
    }

    public static void e(String tag, String msg, Throwable tr) {
        Logger.beginError(tag).p(msg).p(tr).end();
    }

    /**
     * @param tag tag
     * @param msg log message
     */
    public static void d(String tag, String msg) {
        Logger.beginDebug(tag).p(msg).end();
    }

    /**
     * Logs only when Logger's debug switch is on; d itself does not check that switch.
     */
    public static void dLimit(String tag, String msg) {
        if (isDebug()) {
            d(tag, msg);
        }
    }

    /**
     * @param tag tag
     * @param msg log message
     */
    public static void i(String tag, String msg) {
        Logger.beginInfo(tag).p(msg).end();
    }

    public static boolean isDebug() {
        return Logger.isDebug();
    }

    /**
     * @param tag tag
     * @param msg log message
     */
    public static void w(String tag, String msg) {
        Logger.beginWarn(tag).p(msg).end();
    }

    @Override
    public String getTagPrefix() {
        return LoggerHelper.GLOBAL_TAG;
    }

    @Override
    public void logd(String tag, String msg) {
        d(tag, msg);
    }

    @Override
    public void logw(String tag, String msg) {
        w(tag, msg);
    }

    @Override
    public void loge(String tag, String msg) {
        e(tag, msg);
    }

    @Override
    public void loge(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    /**
     * This variant and the two below start an untagged entry, so any tag becomes part of the
     * message text instead of the log tag.
     */
    @Override
    public <T> void logi(String tag, T p) {
        Logger.beginInfo().p(tag).p(p).end();
    }

    @Override
    public void logi(String msg) {
        Logger.beginInfo().p(msg).end();
    }

    @Override
    public void loge(Throwable throwable) {
        Logger.beginError().p(throwable).end();
    }
}
