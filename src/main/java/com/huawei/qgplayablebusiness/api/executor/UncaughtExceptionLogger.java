/*
 * Uncaught-exception handler set on each pool thread; it logs the thread id and exception message.
 */
package com.huawei.qgplayablebusiness.api.executor;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        LiteSdkExecutor.DefaultThreadFactory.logUncaughtException(thread, throwable);
    }
}
