/*
 * Parses and formats timestamps with the DateFormat that the shared FORMATTER hands out, throwing
 * IllegalArgumentException when none is available.
 */
package app.thread;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public abstract class DateUtils {
    public static final PurposeBasis FORMATTER = new PurposeBasis();

    /**
     * A failed parse and a null result both end as IllegalArgumentException; the null case is
     * raised as a ParseException first so one catch wraps both.
     */
    public static final Date parseDate(String str) {
        try {
            Object formatter = FORMATTER.get();
            if (formatter == null) {
                throw new IllegalArgumentException("Unable to find valid dateformatter");
            }
            Date date = ((DateFormat) formatter).parse(str);
            if (date == null) {
                throw new ParseException("DateFormat.parse returned null", 0);
            }
            return date;
        } catch (ParseException e) {
            throw new IllegalArgumentException("Failed to parse timestamp", e);
        }
    }

    public static final String formatDate(Date date) {
        Object formatter = FORMATTER.get();
        if (formatter == null) {
            throw new IllegalArgumentException("Unable to find valid dateformatter");
        }
        return ((DateFormat) formatter).format(date);
    }
}
