/*
 * Supplies the shared executors for background work: a main-thread poster, lazily created
 * single-thread pools, a computation pool, and IO and report pools. The IO and report pools pair a
 * ThreadPoolExecutor with a CustomLinkedBlockingQueue whose offer inspects its own pool, so that
 * new threads are started before tasks are queued; each queue has to be bound to its pool before
 * the first submit. Pool threads come from DefaultThreadFactory, which names them, makes them
 * non-daemon and attaches UncaughtExceptionLogger.
 */
package com.huawei.qgbase.bireport.executor;

import android.os.Handler;
import android.os.Looper;

import com.huawei.qgbase.log.QGLog;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * TaskExecutor
 *
 **/
public class TaskExecutor {
    private static final Executor MAIN_THREAD = new MainThreadExecutor();

    private static final int CPU_NUM = Runtime.getRuntime().availableProcessors();

    /**
     * Example: 8 processors give 4 core IO threads and a maximum of 16; 1 processor gives a core
     * size of 0 and a maximum of 2.
     */
    private static final int IO_CORE_NUM = Math.min(5, CPU_NUM / 2);

    private static final int IO_MAX_THREAD_NUM = CPU_NUM * 2;

    private static final Object SINGLE_EXECUTOR_LOCK = new Object();

    private static final Object SINGLE_TEMP_EXECUTOR_LOCK = new Object();

    private static volatile ExecutorService singleExecutor;

    private static volatile ExecutorService singleTempExecutor;

    /**
     * Get Main Thread Executor.
     *
     * @return the executor
     */
    public static Executor getMainThread() {
        return MAIN_THREAD;
    }

    /**
     * Get Report Executor.
     *
     * @return the executor
     */
    public static ExecutorService getReportExecutors() {
        return ReportExecutors.getReportExecutor();
    }

    /**
     * Get IO Executor.
     *
     * @return the executor
     */
    public static ExecutorService getIOExecutors() {
        return IOExecutors.getIOExecutor();
    }

    /**
     * Get Computation Executor.
     *
     * @return the executor
     */
    public static ExecutorService getComputationExecutors() {
        return ComputationExecutors.getComputationExecutor();
    }

    /**
     * Get Single Executor.
     *
     * @return the executor
     */
    public static ExecutorService getSingleExecutors() {
        // Double-checked lazy creation: volatile makes the finished pool visible to other threads,
        // and the lock ensures only one pool is built when two threads arrive together.
        if (singleExecutor == null) {
            synchronized (SINGLE_EXECUTOR_LOCK) {
                if (singleExecutor == null) {
                    // One permanent thread drains an unbounded queue, so tasks run one at a time
                    // in submit order; CallerRunsPolicy comes into play only after shutdown.
                    singleExecutor = new ThreadPoolExecutor(1, 1,
                        0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new DefaultThreadFactory("[single]-"),
                        new ThreadPoolExecutor.CallerRunsPolicy());
                }
            }
        }
        return singleExecutor;
    }

    /**
     * Get Single Temp Executor.
     *
     * @return the executor
     */
    public static ExecutorService getSingleTempExecutors() {
        if (singleTempExecutor == null) {
            synchronized (SINGLE_TEMP_EXECUTOR_LOCK) {
                if (singleTempExecutor == null) {
                    // Core size 0 with a 10 second keep-alive lets the single thread exit after 10
                    // idle seconds; the next submit starts a new one, and tasks still run one at a
                    // time.
                    singleTempExecutor = new ThreadPoolExecutor(0, 1,
                        10000L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new DefaultThreadFactory("[singleMsg]-"),
                        new ThreadPoolExecutor.CallerRunsPolicy());
                }
            }
        }
        return singleTempExecutor;
    }

    /**
     * DefaultThreadFactory
     *
     **/
    public static class DefaultThreadFactory extends AtomicLong implements ThreadFactory {
        /**
         * DefaultThreadFactory的序列版本号常量
         */
        private static final long serialVersionUID = 1459979091685231825L;

        private final String namePrefix;

        /**
         * Constructor
         */
        public DefaultThreadFactory(String prefix) {
            this.namePrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable task) {
            final Thread thread = new Thread(task);
            // The factory is itself the AtomicLong counter, so each factory numbers its threads
            // from 0, for example [io]-0 then [io]-1.
            thread.setName(namePrefix + getAndIncrement());
            // A new Thread inherits daemon status from the thread that creates it, so this clears
            // it and pool threads do not depend on which thread first submitted work.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            thread.setUncaughtExceptionHandler(new UncaughtExceptionLogger());
            return thread;
        }

        private static void handleUncaughtException(Thread thread, Throwable throwable) {
            thread.getId();
            throwable.getMessage();
        }

        public static void logUncaughtException(Thread thread, Throwable throwable) {
            DefaultThreadFactory.handleUncaughtException(thread, throwable);
        }
    }

    /**
     * MainThreadExecutor
     *
     **/
    public static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main Looper when the MAIN_THREAD constant is created.
         */
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable task) {
            // Always posts, even when called on the main thread, so the task runs later in queue
            // order rather than inline.
            mainThreadHandler.post(task);
        }
    }

    /**
     * CustomLinkedBlockingQueue
     *
     **/
    public static class CustomLinkedBlockingQueue<T> extends LinkedBlockingQueue<T> {
        /**
         * CustomLinkedBlockingQueue的序列版本号常量
         */
        private static final long serialVersionUID = -750546824421294035L;

        private ThreadPoolExecutor executor;

        /**
         * 核心在于offer方法的重写
         */
        @Override
        public boolean offer(T task) {
            ThreadPoolExecutor temp = this.executor;
            if (temp == null) {
                // Until setExecutor has run, any submit that reaches the queue fails here; the
                // static blocks below bind each queue right after its pool is built.
                throw new RejectedExecutionException("The task queue does not have executor!");
            }
            int currentPoolThreadSize = temp.getPoolSize();
            // Idle threads exist, so queue the task and let one of them take it.
            if (temp.getActiveCount() < currentPoolThreadSize) {//有空闲的线程直接让线程去处理。
                return super.offer(task);
            } else if (currentPoolThreadSize < temp.getMaximumPoolSize()) {//未达最大线程数时返回false，让线程池新建线程
                // Returning false makes ThreadPoolExecutor.execute try to add a non-core thread
                // for this task; if the pool reached its maximum meanwhile, the task goes to the
                // rejection handler. Example: with 3 busy report threads, a fourth task sees
                // active 3, pool 3 below maximum 5, and gets a new thread.
                return false;
            } else {
                // At the maximum size tasks queue without limit, so with 5 busy report threads new
                // tasks wait here.
                return super.offer(task);
            }
        }

        public void setExecutor(ThreadPoolExecutor thd) {
            this.executor = thd;
        }
    }

    /**
     * ComputationExecutors
     *
     **/
    public static class ComputationExecutors {
        /**
         * A plain unbounded queue never refuses an offer, so this pool does not grow past its core
         * size of CPU_NUM / 2 (one thread when that is 0), and CallerRunsPolicy applies only after
         * shutdown.
         */
        private static final ExecutorService COMPUTATION_SERVICE = new ThreadPoolExecutor(CPU_NUM / 2,
            CPU_NUM, 5000L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new DefaultThreadFactory("[computation]-"),
            new ThreadPoolExecutor.CallerRunsPolicy());

        /**
         * Get ComputationExecutor.
         *
         * @return the executor
         */
        public static ExecutorService getComputationExecutor() {
            return COMPUTATION_SERVICE;
        }
    }

    /**
     * IOExecutors
     *
     **/
    public static class IOExecutors {
        private static final CustomLinkedBlockingQueue<Runnable> QUEUE = new CustomLinkedBlockingQueue<>();
        /**
         * Declared before IO_SERVICE because static fields initialize in text order; moved below
         * it, the pool constructor would receive null.
         */
        private static RejectedExecutionHandler rejectedExecutionHandler = new RejectedTaskHandler(0);
        private static final ExecutorService IO_SERVICE = new ThreadPoolExecutor(IO_CORE_NUM, IO_MAX_THREAD_NUM,
            10000L, TimeUnit.MILLISECONDS,
            QUEUE,
            new DefaultThreadFactory("[io]-"),
            rejectedExecutionHandler);

        static {
            // Binds the queue to its pool so offer can read the pool and active sizes; this runs
            // when IOExecutors is first loaded, before any caller can get the pool.
            QUEUE.setExecutor((ThreadPoolExecutor) IO_SERVICE);
        }

        /**
         * Get IOExecutor.
         *
         * @return the executor
         */
        public static ExecutorService getIOExecutor() {
            return IO_SERVICE;
        }

        public static void handleIoRejection(Runnable task, ThreadPoolExecutor thd) {
            logIoRejected(task, thd);
        }

        private static void logIoRejected(Runnable task, ThreadPoolExecutor executor) {
            QGLog.i("FastAPPExecutor", "[io]-REJECTED EXECUTION");
        }
    }

    /**
     * ReportExecutors
     *
     **/
    public static class ReportExecutors {
        private static final CustomLinkedBlockingQueue<Runnable> QUEUE = new CustomLinkedBlockingQueue<>();
        private static RejectedExecutionHandler rejectedExecutionHandler = new RejectedTaskHandler(1);
        /**
         * Core size 0 means every idle report thread exits after 10 seconds; up to 5 run at once,
         * after which tasks wait in the queue.
         */
        private static final ExecutorService REPORT_SERVICE = new ThreadPoolExecutor(0, 5,
            10000L, TimeUnit.MILLISECONDS,
            QUEUE,
            new DefaultThreadFactory("[report]-"),
            rejectedExecutionHandler);

        static {
            // Same binding as in IOExecutors, in place before the first ReportTask is submitted.
            QUEUE.setExecutor((ThreadPoolExecutor) REPORT_SERVICE);
        }

        /**
         * Get ReportExecutor.
         *
         * @return the executor
         */
        public static ExecutorService getReportExecutor() {
            return REPORT_SERVICE;
        }

        public static void handleReportRejection(Runnable task, ThreadPoolExecutor thd) {
            logReportRejected(task, thd);
        }

        private static void logReportRejected(Runnable task, ThreadPoolExecutor executor) {
            QGLog.i("FastAPPExecutor", "[report]-REJECTED EXECUTION");
        }
    }
}
