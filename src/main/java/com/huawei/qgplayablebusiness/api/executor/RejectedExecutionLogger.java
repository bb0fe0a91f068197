/*
 * Rejection handler that only logs through LiteSdkExecutor's I/O logger, so a rejected task is
 * neither run nor rethrown.
 */
package com.huawei.qgplayablebusiness.api.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RejectedExecutionLogger implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor ThreadPoolExecutor) {
        LiteSdkExecutor.IOExecutors.logRejectedExecution(runnable, ThreadPoolExecutor);
    }
}
