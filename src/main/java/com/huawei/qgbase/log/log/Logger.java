/*
 * Static front end that builds log records and hands them to one background thread, which writes
 * them through the LoggerBase installed by setLogger. A record comes from a begin method, is
 * filled with p, nl or p(Throwable), and is queued by end. begin allocates the buffer only when
 * the tag and level pass isLoggable, so p and end do nothing for filtered records. The LogThread
 * drains the queue and calls println, which passes each record to LoggerBase.write; head and body
 * format the record's prefix and text. Only setLogger starts the thread, so records ended before
 * it wait in the queue, and the level and file setters throw until it has run.
 */
package com.huawei.qgbase.log.log;

import com.huawei.qgbase.log.base.StringOutStream;
import com.huawei.qgbase.log.util.SimpleThread;
import com.huawei.qgbase.log.wrapper.LogWrapper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Logger
{

    /** 默认TAG **/
    public final static String DEFAULT_TAG = "ECS";

    private static String getTag(String tag)
    {
        // A null tag becomes the default tag, so per-tag levels for null and "ECS" are the same
        // entry.
        return tag == null ? DEFAULT_TAG : tag;
    }

    /**
     * 获取全局日志参数.
     * 
     * @return 全局日志参数
     */
    public static synchronized LoggerBase getLogger()
    {
        // Synchronized together with setLogger, so every caller sees the most recently installed
        // implementation.
        return loggerImpl;
    }

    /**
     * 实现一个简单的多线程写日志方式, 线程安全.
     */
    public static class LogThread extends SimpleThread
    {

        /** BlockingQueue **/
        private BlockingQueue<Logger> records = new LinkedBlockingQueue<Logger>();

        /**
         * 构造方法
         */
        public LogThread()
        {
            super("logger");
        }

        /**
         * add
         * 
         * @param logger
         *            logger
         */
        public void add(final Logger logger)
        {
            // The LinkedBlockingQueue here has no capacity argument, so offer fails only once
            // Integer.MAX_VALUE records are waiting.
            if (!records.offer(logger))
            {
                LogWrapper.e(TAG, "offer Logger to BlockingQueue failed!");
            }
        }

        @Override
        public boolean onBirth()
        {
            return true;
        }

        @Override
        public boolean onLoop()
        {
            try
            {
                // While no implementation is installed, the loop sleeps one second per pass and
                // leaves queued records in place.
                if (getLogger() != null)
                {
                    // Waits up to three seconds and yields null on timeout.
                    Logger item = records.poll(3, TimeUnit.SECONDS);
                    // Three outcomes: a filled record is written; a null from a timeout falls
                    // through and the loop continues; an empty record returns false. end never
                    // queues empty records, so only the marker from onStop reaches that branch.
                    if (!isEmpty(item))
                    {
                        item.println();
                    }
                    else if (item != null)
                    {
                        return false;
                    }
                }
                else
                {
                    Thread.sleep(1000);
                }
            }
            catch (InterruptedException ex)
            {
                // 被中断时继续循环
            }
            // Interruption and timeouts both end here with true.
            return true;
        }

        @Override
        public void onDeath()
        {

        }

        @Override
        public void onStop()
        {
            // Queues an empty Logger as a stop marker behind every record already waiting, so
            // those records are written before onLoop returns false.
            if (!records.offer(empty()))
            {
                LogWrapper.e(TAG, "offer Logger to BlockingQueue failed!");
            }
        }
    }

    public static boolean isEmpty(Logger logger)
    {
        // A null reference counts as empty, the same as a record whose buffer was never allocated.
        return logger == null || logger.isEmpty();
    }

    public static Logger empty()
    {
        return new Logger();
    }

    public static void open()
    {
        // The isAlive check keeps repeated setLogger calls from starting the thread twice.
        if (!thread.isAlive())
        {
            thread.start();
        }
    }

    /**
     * 当前进程ID
     * 
     * @return String
     */
    public static String getPid()
    {
        LoggerBase obj = getLogger();
        // Null when no implementation is installed; LoggerBase's own getPid also returns null, so
        // body then omits the pid.
        return obj == null ? null : obj.getPid();
    }

    /**
     * To check the program is debug mode or not.
     * 
     * @return true or false
     */
    public static boolean isDebug()
    {
        LoggerBase obj = getLogger();
        return obj != null && obj.isDebug();
    }

    /**
     * Set the program is in debug mode or not.
     * 
     * @param debug
     *            Specify the debug mode or not
     */
    public static void setDebug(boolean debug)
    {
        LoggerBase obj = getLogger();
        if (obj != null)
        {
            obj.setDebug(debug);
        }
    }

    public static synchronized void setLogger(final LoggerBase logger)
    {
        // The thread is started before the implementation is stored, so its first pass may see
        // null and sleep one second before draining.
        open();
        loggerImpl = logger;
    }

    public static LogLevel setLogLevel(String tag, LogLevel level)
    {
        LoggerBase logger = getLogger();
        checkLogger(logger);
        // Returns the level the tag had before, or null if the tag had no level of its own.
        return logger.setLogLevel(getTag(tag), level);
    }

    public static void setLogLevel(LogLevel level)
    {
        LoggerBase logger = getLogger();
        checkLogger(logger);
        // Replaces the shared default and overwrites every tag that already has a level.
        logger.setLogLevel(level);
    }

    public static boolean isLoggable(String tag, LogLevel level)
    {
        LoggerBase logger = getLogger();
        if (logger != null)
        {
            return logger.isLoggable(getTag(tag), level);
        }
        // With no implementation every level passes, so begin still fills buffers and records
        // collect in the queue.
        return true;
    }

    public static boolean isDebugLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.DEBUG);
    }

    public static boolean isDebugLoggable()
    {
        return isLoggable(null, LogLevel.DEBUG);
    }

    public static boolean isOutLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.OUT);
    }

    public static boolean isOutLoggable()
    {
        return isLoggable(null, LogLevel.OUT);
    }

    public static boolean isVerboseLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.VERBOSE);
    }

    public static boolean isVerboseLoggable()
    {
        return isLoggable(null, LogLevel.VERBOSE);
    }

    public static boolean isInfoLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.INFO);
    }

    public static boolean isInfoLoggable()
    {
        return isLoggable(null, LogLevel.INFO);
    }

    public static boolean isWarnLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.WARN);
    }

    public static boolean isWarnLoggable()
    {
        return isLoggable(null, LogLevel.WARN);
    }

    public static boolean isErrorLoggable(String tag)
    {
        return isLoggable(tag, LogLevel.ERROR);
    }

    public static boolean isErrorLoggable()
    {
        return isLoggable(null, LogLevel.ERROR);
    }

    private boolean isLoggable()
    {
        // Uses this record's own tag and level, fixed when begin created it.
        return isLoggable(tag, level);
    }

    /**
     * Set the logfile name.
     * 
     * @param file
     *            Specify the name of the log file.
     */
    public static synchronized void setLogFile(String file)
    {
        checkLogger(loggerImpl);

        if (loggerImpl != null)
        {
            // writeLogFile reads the path on every call, so records written after this go to the
            // new file.
            loggerImpl.setLogFile(file);
        }
    }

    /**
     * Set the max size of the logfile.
     * 
     * @param size
     *            size Specify the max size of the log file.
     */
    public static synchronized void setMaxLogFileSize(long size)
    {
        checkLogger(loggerImpl);

        if (loggerImpl != null)
        {
            loggerImpl.setMaxLogFileSize(size);
            beginInfo().nl().p(copyright(true)).end();
        }
    }

    private static void checkLogger(LoggerBase logger)
    {
        if (logger == null)
        {
            // Thrown by both level setters and both file setters when setLogger has not run yet.
            throw new NullPointerException(
                    "loggerImpl_ is null, should call setLogger() first.");
        }
    }

    /**
     * Leaves buffer and level null; empty() uses this to make the stop marker.
     */
    private Logger()
    {
    }

    private Logger(String tag, LogLevel level)
    {
        this.tag = tag;
        this.level = level;
    }

    /**
     * 获取StackTraceString
     * 
     * @param throwable
     *            throwable
     * @return String
     */
    public static String getStackTraceString(Throwable throwable)
    {
        if (throwable != null)
        {
            // StringWriter.close declares IOException, hence the catch; a null throwable or that
            // failure gives an empty string.
            try (StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw))
            {
                throwable.printStackTrace(pw);
                return sw.toString();
            }
            catch (IOException exception)
            {
                return "";
            }
        }
        return "";
    }

    public static String copyright(boolean full)
    {
        return "";
    }

    public Logger p(Throwable tr)
    {
        if (isLoggable())
        {
            // The trace goes on its own line after whatever text is already in the buffer.
            appendToBuffer('\n').appendToBuffer(getStackTraceString(tr));
        }
        return this;
    }

    public static <T> Logger begin(T item)
    {
        // An OUT record under the default tag, already holding item.
        return begin(null, LogLevel.OUT).p(item);
    }

    public static Logger beginVerbose(String tag)
    {
        return begin(tag, LogLevel.VERBOSE);
    }

    public static Logger beginVerbose()
    {
        return begin(null, LogLevel.VERBOSE);
    }

    public static Logger beginError(String tag)
    {
        return begin(tag, LogLevel.ERROR);
    }

    public static Logger beginError()
    {
        return begin(null, LogLevel.ERROR);
    }

    public static Logger beginOut(String tag)
    {
        return begin(tag, LogLevel.OUT);
    }

    public static Logger beginOut()
    {
        return begin(null, LogLevel.OUT);
    }

    public static Logger beginInfo(String tag)
    {
        return begin(tag, LogLevel.INFO);
    }

    public static Logger beginInfo()
    {
        return begin(null, LogLevel.INFO);
    }

    public static Logger beginDebug(String tag)
    {
        return begin(tag, LogLevel.DEBUG);
    }

    public static Logger beginDebug()
    {
        return begin(null, LogLevel.DEBUG);
    }

    public static Logger beginWarn(String tag)
    {
        return begin(tag, LogLevel.WARN);
    }

    public static Logger beginWarn()
    {
        return begin(null, LogLevel.WARN);
    }

    public static Logger begin()
    {
        return begin(null, LogLevel.OUT);
    }

    public static Logger begin(String tag, LogLevel level)
    {
        Logger logger = new Logger(getTag(tag), level);
        // Filtered records keep a null buffer, which makes every later p a no-op and makes end
        // drop them.
        if (logger.isLoggable())
        {
            // Time and thread are captured here, on the calling thread, so the head shows where
            // the record was made rather than the log thread that writes it.
            logger.time = System.currentTimeMillis();
            Thread thread = Thread.currentThread();
            logger.threadId = thread.getId();
            logger.threadName = thread.getName();
            logger.buffer = new StringBuilder(32);
        }
        return logger;
    }

    public static void info(String tag, String msg)
    {
        // Checking before begin skips allocating a record at all when INFO is filtered for this
        // tag.
        if (isInfoLoggable(tag))
        {
            begin(tag, LogLevel.INFO).p(msg).end();
        }
    }

    public static void info(String msg)
    {
        if (isInfoLoggable())
        {
            begin(null, LogLevel.INFO).p(msg).end();
        }
    }

    public static void out(String tag, String msg)
    {
        if (isOutLoggable(tag))
        {
            begin(tag, LogLevel.OUT).p(msg).end();
        }
    }

    public static void out(String msg)
    {
        if (isOutLoggable())
        {
            begin(null, LogLevel.OUT).p(msg).end();
        }
    }

    public static void warn(String tag, String msg)
    {
        if (isWarnLoggable(tag))
        {
            begin(tag, LogLevel.WARN).p(msg).end();
        }
    }

    public static void warn(String msg)
    {
        if (isWarnLoggable())
        {
            begin(null, LogLevel.WARN).p(msg).end();
        }
    }

    public static void error(String tag, String msg)
    {
        if (isErrorLoggable(tag))
        {
            begin(tag, LogLevel.ERROR).p(msg).end();
        }
    }

    public static void error(String msg)
    {
        if (isErrorLoggable())
        {
            begin(null, LogLevel.ERROR).p(msg).end();
        }
    }

    public static void debug(String tag, String msg)
    {
        if (isDebugLoggable(tag))
        {
            begin(tag, LogLevel.DEBUG).p(msg).end();
        }
    }

    public static void debug(String msg)
    {
        if (isDebugLoggable())
        {
            begin(null, LogLevel.DEBUG).p(msg).end();
        }
    }

    public static void verbose(String tag, String msg)
    {
        if (isVerboseLoggable(tag))
        {
            begin(tag, LogLevel.VERBOSE).p(msg).end();
        }
    }

    public static void verbose(String msg)
    {
        if (isVerboseLoggable())
        {
            begin(null, LogLevel.VERBOSE).p(msg).end();
        }
    }

    public Logger nl()
    {
        // Goes through p, so filtered records ignore it.
        return p('\n');
    }

    private <T> Logger appendToBuffer(T item)
    {
        // No null check here; both callers have already ensured buffer is set.
        buffer.append(item);
        return this;
    }

    public <T> Logger p(T item)
    {
        // The level is checked again, so a record made while loggable is still skipped if its
        // tag's level has since been raised above it.
        if (buffer != null && isLoggable())
        {
            appendToBuffer(item);
        }
        return this;
    }

    public StringOutStream head(StringOutStream sb)
    {
        // The head is a timestamp in yyyy-MM-dd HH:mm:ss.SSS form followed by the tag and level,
        // each in brackets.
        sb.p(dateFormat.format(time));
        sb.p('[').p(tag).p(']');
        sb.p('[').p(level).p(']');
        return sb;
    }

    public StringOutStream body(StringOutStream sb)
    {
        String pid = getPid();
        if (pid != null && pid.length() > 0)
        {
            sb.p('[').p(pid).p(']');
        }
        // The thread name is followed by the thread id in braces, both taken when begin ran.
        sb.p(threadName).p('{').p(threadId).p('}');
        // Only ASSERT, ERROR and WARN add the marker, so these stand out even where only the body
        // is used, as QGLogger does.
        if (level == LogLevel.ASSERT || level == LogLevel.ERROR
                || level == LogLevel.WARN)
        {
            sb.p(" <<< ").p(level).p(" >>>");
        }
        // Reads buffer directly, so only records with a buffer may be formatted; the log thread
        // never passes empty ones.
        sb.p(' ').p(buffer.toString());
        return sb;
    }

    public String head()
    {
        return head(StringOutStream.begin()).end();
    }

    public String body()
    {
        return body(StringOutStream.begin()).end();
    }

    @Override
    public String toString()
    {
        // Head and body go into one stream, giving the full line in the same layout as the file.
        StringOutStream sb = StringOutStream.begin();
        head(sb);
        body(sb);
        return sb.end();
    }

    public void end()
    {
        // A filtered record has no buffer and is dropped here without touching the queue.
        if (buffer != null)
        {
            // record and handle by the log thread so that it will not block
            // the thread that called this method.
            thread.add(this);
        }
    }

    public boolean isEmpty()
    {
        return buffer == null;
    }

    public <T> void end(T item)
    {
        // Same as p(item) followed by end(), so a filtered record ignores both.
        p(item);
        end();
    }

    public void println()
    {
        LoggerBase base = getLogger();
        if (base != null)
        {
            // Runs on the log thread; if the implementation was set to null meanwhile, the record
            // is discarded.
            base.write(this);
        }
    }

    /**
     * Read and written only inside the synchronized getLogger and setLogger, apart from the two
     * file setters, which are also synchronized on the class.
     */
    private static LoggerBase loggerImpl;
    /**
     * One writer thread for the whole process, created when the class loads but not started until
     * open.
     */
    private static LogThread thread = new LogThread();

    /**
     * Package-private so QGLogger.write can read tag and level directly.
     */
    String tag = DEFAULT_TAG;

    LogLevel level = null;

    long time = 0;

    long threadId = 0L;

    String threadName = null;

    StringBuilder buffer = null;

    /**
     * Each record has its own formatter, so formatting on the log thread shares no
     * SimpleDateFormat state between records.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * Tag for queue-offer failures, reported through LogWrapper.
     */
    private static final String TAG = "Logger";
}
