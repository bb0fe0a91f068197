/*
 * Routes a task refused by a thread pool to the logging hook of the pool it was submitted to,
 * chosen by an int fixed at construction.
 */
package com.huawei.qgbase.bireport.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * RejectedTaskHandler
 *
 **/
public final class RejectedTaskHandler implements RejectedExecutionHandler {
    /**
     * 0 means the IO pool; any other value means the report pool.
     */
    public final int executorType;

    /**
     * Constructor
     */
    public RejectedTaskHandler(int type) {
        this.executorType = type;
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        switch (executorType) {
            case 0:
                // Both hooks only log, so the rejected task never runs and the submitter gets no
                // exception.
                TaskExecutor.IOExecutors.handleIoRejection(runnable, threadPoolExecutor);
                break;
            default:
                TaskExecutor.ReportExecutors.handleReportRejection(runnable, threadPoolExecutor);
                break;
        }
    }
}
