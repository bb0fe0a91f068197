/*
 * Provides one shared I/O thread pool that adds threads up to its maximum before it queues tasks.
 * The custom queue refuses a task while all threads are busy and the pool can still grow, so
 * ThreadPoolExecutor starts a new thread. At the maximum, tasks go into the unbounded queue. If
 * thread creation still fails, the rejection policy forces the task into the queue and logs only
 * if the pool is shut down or the forced offer fails. Threads are non-daemon, numbered by prefix,
 * and log uncaught exceptions.
 */
package com.huawei.qgplayablebusiness.api.executor;

import com.huawei.qgbase.log.QGLog;
import com.huawei.qgplayablebusiness.LogMessageBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * LiteSDK线程池。
 */
public class LiteSdkExecutor {
    private static final String TAG = "LiteSdkExecutor";
    private static final int CPU_NUM = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 CPUs the core size is min(5, 4) = 4 and the maximum is 16. With 1 CPU the core size
     * is 0 and the maximum is 2.
     */
    private static final int IO_CORE_NUM = Math.min(5, CPU_NUM / 2);
    private static final int IO_MAX_THREAD_NUM = CPU_NUM * 2;

    /**
     * 通用线程池，用于一些耗时的操作场景。
     *
     * @return ExecutorService，通用线程池
     */
    public static ExecutorService getIOExecutors() {
        return IOExecutors.getIOExecutor();
    }

    public static class IOExecutors {
        private static final ExecutorService IO_SERVICE;
        private static final CustomLinkedBlockingQueue<Runnable> QUEUE = new CustomLinkedBlockingQueue<>();
        private static final RejectedExecutionHandler LOGGER = new RejectedExecutionLogger();
        /**
         * ThreadPoolExecutor calls this when offer refused a task and no thread could be added,
         * for example when the pool hit its maximum between checks. force then queues the task
         * without the growth check.
         */
        private static RejectedExecutionHandler policy = (runnable, executor) -> {
            if (executor.isShutdown() || !QUEUE.force(runnable)) {
                LOGGER.rejectedExecution(runnable, executor);
            }
        };

        static {
            // Threads above the core size exit after 10 seconds idle.
            IO_SERVICE = new ThreadPoolExecutor(IO_CORE_NUM, IO_MAX_THREAD_NUM,
                    10000L, TimeUnit.MILLISECONDS, QUEUE, new DefaultThreadFactory("[lite-io]-"), policy);
            // The queue needs the executor before any offer, or offer throws
            // RejectedExecutionException. Setting it here in the static initializer happens before
            // getIOExecutor can hand out the pool.
            QUEUE.setExecutor((ThreadPoolExecutor)IO_SERVICE);
        }

        public static void logRejectedExecution(final Runnable runnable, final ThreadPoolExecutor threadPool) {
            QGLog.i(LiteSdkExecutor.TAG, "[lite-io]-REJECTED EXECUTION");
        }

        public static ExecutorService getIOExecutor() {
            return IO_SERVICE;
        }
    }

    /**
     * Uses itself as the thread counter, so threads are named "[lite-io]-0", "[lite-io]-1", and so
     * on.
     */
    public static class DefaultThreadFactory extends AtomicLong implements ThreadFactory {
        private static final long serialVersionUID = 1459979091685231825L;
        private final String namePrefix;

        public static void logUncaughtException(Thread thread, Throwable throwable) {
            QGLog.e(LiteSdkExecutor.TAG, LogMessageBuilder.startWith("UncaughtException, thread: ").append(thread.getId())
                    .append(" exception: ").append(throwable.getMessage()).toString());
        }

        public DefaultThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName(this.namePrefix + this.getAndIncrement());
            // A new Thread inherits daemon status from its creator, so it is reset here to keep
            // pool threads non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            UncaughtExceptionLogger exceptionLogger = new UncaughtExceptionLogger();
            thread.setUncaughtExceptionHandler(exceptionLogger);
            return thread;
        }
    }

    public static class CustomLinkedBlockingQueue<T> extends LinkedBlockingQueue<T> {
        private static final long serialVersionUID = -750546824421294035L;
        private ThreadPoolExecutor executor;

        // Refuses the task while the pool can still grow, so that new threads are started before queuing
        @Override
        public boolean offer(T runnable) {
            if (this.executor == null) {
                throw new RejectedExecutionException("The task queue does not have executor!");
            }

            int currentPoolThreadSize = this.executor.getPoolSize();
            boolean accepted;
            // For example, with pool size 4 and 3 threads active, the task is queued for the idle
            // thread. With 4 active and a maximum of 16, false makes the pool start a thread. With
            // 16 of 16 active, the task is queued.
            if (this.executor.getActiveCount() < currentPoolThreadSize) {
                accepted = super.offer(runnable);
                return accepted;
            } else if (currentPoolThreadSize < this.executor.getMaximumPoolSize()) {
                return false;
            } else {
                accepted = super.offer(runnable);
                return accepted;
            }
        }

        public void setExecutor(ThreadPoolExecutor executor) {
            this.executor = executor;
        }

        /**
         * Skips the growth check above and is used only by the rejection policy.
         */
        private boolean force(T runnable) {
            return super.offer(runnable);
        }
    }
}
