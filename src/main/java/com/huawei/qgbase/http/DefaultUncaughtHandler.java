/*
 * Installed on each request pool thread; forwards uncaught exceptions to
 * DefaultThreadFactory.handleUncaught.
 */
package com.huawei.qgbase.http;

public final class DefaultUncaughtHandler
        implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        BaseHttpRequest.DefaultThreadFactory.handleUncaught(thread, throwable);
    }
}
