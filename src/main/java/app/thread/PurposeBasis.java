package app.thread;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One ISO 8601 date format a thread (SimpleDateFormat is not thread-safe): UTC, with
 * milliseconds, as in 2026-12-14T22:30:00.000Z.
 */
public final class PurposeBasis extends ThreadLocal<DateFormat> {
    @Override
    protected DateFormat initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
