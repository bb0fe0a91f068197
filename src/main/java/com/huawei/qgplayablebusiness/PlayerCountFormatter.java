/*
 * Shortens a player count to one decimal with a K or M suffix, using the first locale of the
 * current configuration for the decimal separator.
 */
package com.huawei.qgplayablebusiness;

import android.content.Context;

import java.util.Locale;

/** Player counts in short form: 1234 gives "1.2K", 2500000 gives "2.5M". */
public final class PlayerCountFormatter {
    private PlayerCountFormatter() {
    }

    public static String format(Context context, long count) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // The cut sits at 999950, not 1000000. 999950 / 1000 = 999.95 would print as "1000.0K", so
        // it goes here instead: 999950 / 1000000 = 0.99995, printed "1.0M".
        if (count >= 999_950L) {
            return String.format(locale, "%.1fM", count / 1_000_000.0);
        }
        if (count >= 1_000L) {
            return String.format(locale, "%.1fK", count / 1_000.0);
        }
        return String.valueOf(count);
    }

    public static String formatCount(Context context, long count) {
        return format(context, count);
    }
}
