/*
 * Callback that stores a millisecond timestamp into the given SharedPreferences.
 */
package app.lifecycle2;

import android.content.Context;
import android.content.SharedPreferences;

public interface PrefsTimeWriter {
    void storeTime(Context context, SharedPreferences prefs, long timestampMs);
}
