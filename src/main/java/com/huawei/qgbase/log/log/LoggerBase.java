/*
 * Shared core for log back ends. It keeps per-tag level thresholds over a default, decides which
 * records pass, and appends accepted text to one log file. Size-based rotation moves that file
 * into timestamped zip archives. Subclasses supply write, which receives each record from Logger's
 * background thread, and isLoggable. File writes and rotation run under one class-wide lock, so
 * every instance serializes its file output; the tag map is guarded by the instance monitor, while
 * the default level is static and shared by all instances.
 */
package com.huawei.qgbase.log.log;

import com.huawei.qgbase.log.QGLog;
import com.huawei.qgbase.log.base.StringOutStream;
import com.huawei.qgbase.log.util.LogFileUtil;
import com.huawei.qgbase.log.wrapper.LogWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class LoggerBase
{

    private final static String UTF_8 = "UTF-8";

    private static final String TAG = "LoggerBase";

    /**
     * Static, so file writes from every instance serialize on it; println takes it again inside
     * writeLogFile, which Java's reentrant monitors allow.
     */
    private final static Object LOCK = new Object();

    public void writeLogFile(String text)
    {
        // write to logfile.
        synchronized (LOCK)
        {
            // With no path set, each text is silently dropped.
            if (logfile != null)
            {
                String file = null;
                String zipFileName = null;
                boolean needCopyTo = false;
                long length = getMaxLogFileSize();
                File source = new File(logfile);
                if (!source.exists())
                {
                    source.setReadable(true);
                    source.setWritable(true);
                    source.setExecutable(false, false);
                }

                // A positive size turns rotation on; zero or a negative size appends to one file
                // without limit.
                if (length > 0)
                {
                    File parent = source.getParentFile();
                    // If the directory cannot be created, this record is dropped without writing.
                    if (parent != null && !parent.exists()
                            && !parent.mkdirs())
                    {
                        return;
                    }
                    boolean copy = false;
                    // Adds the file's size in bytes to the text's character count. With a 1048576
                    // limit, a 1048500-byte file and a 100-character text give 1048600, which
                    // triggers rotation before the append.
                    if (source.length() + text.length() > length)
                    {
                        needCopyTo = true;
                        String dst = logfile + ".bak";
                        File dstfile = new File(dst);
                        //旧的备份文件使用提前3秒的时间命名，避免与当前文件重名。
                        if (dstfile.exists())
                        {
                            // The result stored here is replaced below, so the header reports only
                            // whether the current file's rename succeeded.
                            copy = isMakeZip(dstfile,
                                logfile
                                    + "."
                                    + dateFormat.format(System.currentTimeMillis()
                                        - 3000));
                        }

                        // The archive name is the log path plus "." and a yyyyMMdd-HHmmss stamp;
                        // isMakeZip renames the live file to it and zips it.
                        file = logfile
                            + "."
                            + dateFormat.format(System.currentTimeMillis());
                        copy = isMakeZip(source, file);
                    }

                    // Built on every pass, but println only prints it when rotation happened.
                    zipFileName = file + ".zip";
                    // After a rotation the log path no longer exists, so the append creates a
                    // fresh file whose first line reports the zip result.
                    println(source, text, needCopyTo, copy, zipFileName);
                }
                else
                {
                    // always put to the same file.
                    println(source, text, false, false, null);
                }
                // Counts every write that reached the file stage, whether or not it failed.
                count++;
            }

        }
    }

    static int count = 0;

    private boolean isMakeZip(File src, String fileName)
    {
        boolean ret = false;
        File dstfile = src;
        File myFile = dstfile.getAbsoluteFile().getParentFile();
        File[] files = myFile.listFiles();
        // This pre-check counts every entry in the log directory, not just zips. With the default
        // of 15, pruning is considered only when at least 16 entries exist.
        if (files != null && files.length >= getMaxZipSize() + 1)
        {
            List<Long> list = new ArrayList<>();
            Map<Long, File> map = new HashMap<>();
            for (File temp : files)
            {
                if (temp != null && temp.exists()
                        && temp.getName().endsWith("zip"))
                {
                    long time = temp.lastModified();
                    list.add(time);
                    // Zips with the same modification time share one key, so only one of them can
                    // be chosen for deletion.
                    map.put(time, temp);
                }
            }
            // At most one archive, the oldest by modification time, is deleted per call.
            if (list.size() >= getMaxZipSize())
            {
                Collections.sort(list);
                File temp = map.get(list.get(0));
                if (!temp.delete())
                {
                    LogWrapper.e(TAG, "zip delete failed!:" + temp.getName());
                }
            }

        }
        File file = new File(fileName);
        // Returns the rename result only; the zip step below runs regardless and its outcome is
        // not checked here.
        ret = src.renameTo(file);
        LogFileUtil.createZipFile(fileName, fileName + ".zip");
        // The renamed plain file is removed after zipping, so only fileName.zip remains.
        LogFileUtil.deleteFile(file);
        return ret;
    }

    private void println(File file, String text, boolean needCreateNew,
            boolean copyTo, String zipFileName)
    {
        synchronized (LOCK)
        {
            FileOutputStream fileOutputStream = null;
            OutputStreamWriter outputStreamWriter = null;
            try
            {
                // Opens in append mode; the file is created if it is missing, as it is right after
                // a rotation.
                fileOutputStream = new FileOutputStream(file, true);
                outputStreamWriter = new OutputStreamWriter(fileOutputStream,
                        UTF_8);
                if (needCreateNew)
                {
                    String flag = copyTo ? "success" : "failure";
						// The header is formatted by Logger.toString, so it carries the same
						// timestamp, tag and thread prefix as ordinary records.
						StringOutStream sb = StringOutStream.begin();
						sb.p("zip to ").p(zipFileName).p(" ")
								.p(flag);
						if (count > 0) {
							sb.nl().p(Logger.copyright(false));
						}

						outputStreamWriter.write(Logger.beginInfo().p(sb)
								.toString());
                    outputStreamWriter.write(lineSeparator);
                }
                outputStreamWriter.write(text);
                outputStreamWriter.write(lineSeparator);
                outputStreamWriter.flush();
            }
            catch (FileNotFoundException notFoundException)
            {
                // Failures are reported through QGLog and not rethrown; the text for this call is
                // lost.
                QGLog.e(TAG, "println error, error:FileNotFoundException");
            }
            catch (IOException ioException)
            {
                QGLog.e(TAG, "println error, error:IOException");
            }
            finally
            {
                // The writer is closed before the stream it wraps.
                LogFileUtil.close(outputStreamWriter);
                LogFileUtil.close(fileOutputStream);
            }
        }
    }

    public abstract void write(Logger logger);

    public abstract boolean isLoggable(String tag, LogLevel level);

    public LogLevel setLogLevel(String tag, LogLevel level)
    {
        synchronized (this)
        {
            // Returns the tag's previous level, or null if it had none.
            LogLevel ret = tags.get(tag);
            tags.put(tag, level);
            return ret;
        }
    }

    public synchronized LogLevel getLogLevel(String tag)
    {
        LogLevel level = tags.get(tag);
        // Tags with no level of their own follow the shared static default.
        return level == null ? getDefaultLevel() : level;
    }

    public void setLogLevel(LogLevel level)
    {
        synchronized (this)
        {
            setDefaultLevel(level);

            // Only tags already in the map are overwritten; tags added later get their own value
            // as before.
            for (Map.Entry<String, LogLevel> entry : tags.entrySet())
            {
                entry.setValue(level);
            }
        }
        // Logged after the monitor is released; the line is queued like any other INFO record.
        Logger.beginInfo().p("all = ").p(level).end();
    }

    public boolean isFileLoggable(String tag, LogLevel level)
    {
        // For example, with the default INFO (4), DEBUG (3) is rejected and WARN (5) passes; a
        // NONE threshold (255) passes only NONE itself.
        return level.value() >= getLogLevel(tag).value();
    }

    public void writeLogFile(String tag, LogLevel level, String msg)
    {
        if (isFileLoggable(tag, level))
        {
            String line = msg;
            writeLogFile(line);
        }
    }

    public static final int MAX_LOG_ZIP_SIZE = 15;

    public boolean isDebug()
    {
        return isDebug;
    }

    public void setDebug(boolean isDebug)
    {
        this.isDebug = isDebug;
    }

    public synchronized String getLogFile()
    {
        return logfile;
    }

    public synchronized void setLogFile(String logfile)
    {
        this.logfile = logfile;
    }

    // bytes
    public long getMaxLogFileSize()
    {
        return maxSize;
    }

    public void setMaxLogFileSize(long maxSize)
    {
        this.maxSize = maxSize;
    }

    public int getMaxZipSize()
    {
        return maxZipSize;
    }

    public void setMaxZipSize(int maxZipSize)
    {
        this.maxZipSize = maxZipSize;
    }

    public LogLevel getConsoleLevel()
    {
        return consoleLevel;
    }

    public String getPid()
    {
        return null;
    }

    public LoggerBase(String logfile, long maxSize)
    {
        this.logfile = logfile;
        this.maxSize = maxSize;
    }

    /**
     * Static, so setLogLevel on any instance changes the default for all of them.
     */
    private static LogLevel getDefaultLevel()
    {
        return defaultLevel;
    }

    private static void setDefaultLevel(LogLevel logLevel)
    {
        LoggerBase.defaultLevel = logLevel;
    }

    private static LogLevel defaultLevel = LogLevel.INFO;

    /**
     * Only exposed through getConsoleLevel.
     */
    private static LogLevel consoleLevel = LogLevel.ERROR;

    private final Map<String, LogLevel> tags = new HashMap<String, LogLevel>();

    private String logfile;

    private long maxSize = 0;

    private int maxZipSize = MAX_LOG_ZIP_SIZE;

    private static String lineSeparator = System.getProperty("line.separator");

    private boolean isDebug = false;

    /**
     * Used only while LOCK is held, so concurrent writers never share it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMdd-HHmmss", Locale.ENGLISH);
}
