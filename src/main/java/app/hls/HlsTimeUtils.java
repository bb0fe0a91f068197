/*
 * Parses HLS playlist tags. The regexes pull the duration out of #EXTINF lines and the payload out
 * of #EXT-X-DATERANGE and #EXT-X-PROGRAM-DATE-TIME lines. segmentEndTime scans forward for the
 * next duration, and parseDate turns ISO-8601-style timestamps into Dates by trying several
 * SimpleDateFormat patterns set to UTC. PlaylistParseTask uses these patterns and helpers while it
 * walks a playlist line by line.
 */
package app.hls;

import android.os.Build;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HlsTimeUtils {
    public static final Pattern EXTINF_PATTERN = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");
    public static final Pattern DATERANGE_PATTERN = Pattern.compile("#EXT-X-DATERANGE:(.+)");
    public static final Pattern PROGRAM_DATE_TIME_PATTERN = Pattern.compile("#EXT-X-PROGRAM-DATE-TIME:(.+)");
    /**
     * Keeps only the first three fraction digits and turns a comma into a dot, so
     * "12:00:00,123456Z" becomes "12:00:00.123Z", which fits the SSS millisecond field.
     */
    public static final String FRACTION_REGEX = "[.,]([\\d]{3})[\\d]*";
    public static final String ZULU_SUFFIX_REGEX = "Z$";
    public static final String ZERO_OFFSET = "+0000";
    /**
     * Used on older SDKs to drop the colon from an offset, so "+05:30" becomes "+0530".
     */
    public static final String OFFSET_REGEX = "([-+][\\d]{2}):([\\d]{2})";
    public static final TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");

    // Start time plus the duration of the next #EXTINF from index i on, or start time + 1 if none follows.
    public static double segmentEndTime(List list, int i, double x) {
        double duration = x + 1.0;
        for (int j = i; j < list.size(); j++) {
            String str = (String) list.get(j);
            if (str.startsWith("#EXTINF")) {
                Matcher matcher = EXTINF_PATTERN.matcher(str);
                // A line that starts with #EXTINF but has no number counts as 0, so the end equals
                // the start. The scan begins at index i itself. Example: x = 10 and
                // "#EXTINF:6.006," give 16.006.
                double parsedDuration = matcher.find() ? Double.parseDouble(matcher.group(1)) : 0.0;
                return x + parsedDuration;
            }
        }
        return duration;
    }

    /**
     * Returns the first successful parse in list order, or null if no pattern fits.
     */
    public static Date parseDate(String str) {
        String rawDate = str.replaceAll(FRACTION_REGEX, ".$1");
        int sdkInt = Build.VERSION.SDK_INT;

        // Without the 'X' pattern, offsets are rewritten to the "+hhmm" form that 'Z' accepts.
        if (sdkInt < 24) {
            rawDate = rawDate.replaceAll(OFFSET_REGEX, "$1$2").replaceAll(ZULU_SUFFIX_REGEX, ZERO_OFFSET);
        }

        // The list order matters, because the first format that parses wins.
        // DateFormat.parse(String) need not consume the whole text, so the zone-less last pattern
        // accepts any string whose leading date and time fit, and it ignores any offset after
        // them.
        ArrayList formats = new ArrayList();
        formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"));
        if (sdkInt >= 24) {
            formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX"));
        }
        formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        if (sdkInt >= 24) {
            formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
        }
        formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));

        // A time with no offset is then read as UTC. Patterns with a Z or X field apply the parsed
        // offset instead.
        Iterator setTimeZone = formats.iterator();
        while (setTimeZone.hasNext()) {
            ((DateFormat) setTimeZone.next()).setTimeZone(UTC_ZONE);
        }

        Iterator parsers = formats.iterator();
        while (parsers.hasNext()) {
            try {
                // A ParseException is swallowed so that the next pattern is tried.
                return ((DateFormat) parsers.next()).parse(rawDate);
            } catch (ParseException ignored) {}
        }
        return null;
    }
}
