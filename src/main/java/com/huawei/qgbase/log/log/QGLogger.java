/*
 * Concrete LoggerBase that Logger's thread calls through write: it renders a record's body, passes
 * it to writeAndroidLog, and appends head plus body to the log file when the tag's threshold
 * allows. The file path starts unset, so nothing is written until setLogFile, and rotation happens
 * at 1048576 bytes.
 */
package com.huawei.qgbase.log.log;

import com.huawei.qgbase.log.wrapper.LogWrapper;

import java.util.Objects;

public class QGLogger extends LoggerBase {

	public QGLogger() {
		super(null, MAX_LOG_FILE_SIZE);
	}

	private boolean isAndroidLoggable(LogLevel level) {
		switch (level) {
		case DEBUG:
			return LogConfig.isHwdbg() || isDebug();
		case INFO:
			return LogConfig.isHwflow() || isDebug();
		case WARN:
		case ERROR:
			return LogConfig.isHwlogwE();
		default:
			return false;
		}
	}

	private void writeAndroidLog(String tag, LogLevel level, String msg) {
		if (!isAndroidLoggable(level)) {
			Objects.toString(level);
			return;
		}

		LogWrapper.getTagPrefix();
		switch (level) {
		case VERBOSE:
		case DEBUG:
		case INFO:
		case WARN:
		case ERROR:
			break;
		default:
			level.toString();
			break;
		}
	}

	@Override
	public void write(Logger logger) {
		try {
			String msg = logger.body();
			writeAndroidLog(logger.tag, logger.level, msg);
			// The body is built once and reused; the file line is the head followed by that body.
			writeLogFile(logger.tag, logger.level, logger.head() + msg);
		} catch (OutOfMemoryError error) {
		}
	}

	public static final long MAX_LOG_FILE_SIZE = 1024 * 1024;

	@Override
	public boolean isLoggable(String tag, LogLevel level) {
		return isFileLoggable(tag, level);
	}

}
