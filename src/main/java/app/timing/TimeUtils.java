/*
 * Turns a colon-separated time setting into epoch milliseconds. parseOffsets splits the string
 * into ints. offsetMillis reads the first part as hours and the last as minutes, subtracts the
 * default zone's current UTC offset and adds a base time.
 */
package app.timing;

import app.compliance.scanner.EnvironmentInfo;
import app.services2.ComponentHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Helpers for time settings written as colon-separated numbers.
 */
public abstract class TimeUtils {

    public static final DefaultFactory factory = new DefaultFactory();

    /**
     * Reads the first part as hours and the last part as minutes, shifts the result
     * from local time by the default time zone offset and adds the given time.
     */
    public static final long offsetMillis(int[] parts, long currentTime) {
        // Only empty input is rejected. With one part, such as [5], that value counts as both 5
        // hours and 5 minutes.
        if (parts.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        var seconds = parts[0];
        var minutes =
            TimeUnit.HOURS.toMinutes(1) * seconds;
        var hours =
            TimeUnit.MINUTES.toSeconds(1) * minutes;
        var days =
            TimeUnit.SECONDS.toMillis(1) * hours;
        if (parts.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        // Middle parts are ignored, so [7, 15, 30] gives 7 hours and 30 minutes.
        var seconds2 = parts[parts.length - 1];
        var minutes2 =
            TimeUnit.MINUTES.toSeconds(1) * seconds2;
        var hours2 =
            TimeUnit.SECONDS.toMillis(1) * minutes2;
        var offset = days + hours2;

        var environmentInfo = ComponentHolder.getEnvInfo().getDeviceInfo();
        // getClass() on a null device info throws NullPointerException.
        environmentInfo.getClass();
        // Negating moves local time to UTC. "7:30" gives 27,000,000 ms, and under a +1 hour zone
        // 3,600,000 is subtracted, leaving 23,400,000 plus currentTime.
        var timeZoneOffset = (-1) * TimeZone.getDefault().getOffset(new Date().getTime());

        return offset + timeZoneOffset + currentTime;
    }

    /**
     * Each part goes through Integer.parseInt, so an empty string, a trailing colon as in "12:" or
     * a non-digit part throws NumberFormatException.
     */
    public static final int[] parseOffsets(String str) {
        Iterable split = (Iterable) kotlin.text.StringsKt.split(str, new String[]{":"}, false, 0);
        var arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(split, 10));
        for (var str2 : split) {
            arrayList.add(Integer.parseInt((String) str2));
        }
        return kotlin.collections.CollectionsKt.toIntArray(arrayList);
    }
}
