/*
 * Set on each thread that DefaultThreadFactory creates, and forwards each uncaught exception with
 * its thread to DefaultThreadFactory.logUncaughtException.
 */
package com.huawei.qgbase.bireport.executor;

/**
 * UncaughtExceptionLogger
 *
 **/
public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        TaskExecutor.DefaultThreadFactory.logUncaughtException(thread, throwable);
    }
}
