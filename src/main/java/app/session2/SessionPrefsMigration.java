/*
 * Copies the session id, start and end from the legacy event tracker preferences into the given
 * preferences, but only when the passed start time is -1.
 */
package app.session2;

import android.content.Context;
import android.content.SharedPreferences;

import app.lifecycle2.PrefsTimeWriter;

public final class SessionPrefsMigration implements PrefsTimeWriter {
    
    @Override
    public final void storeTime(Context context, SharedPreferences sharedPreferences, long startTime) {
        // Any start time other than -1 leaves both preference files untouched.
        if (startTime != -1) {
            return;
        }
        
        // Copy the session values kept by the legacy event tracker preferences
        SharedPreferences legacyPreferences = context.getSharedPreferences("prefsEventTrackerDevel", 0);
        long sessionId = legacyPreferences.getLong("prefsSessionIdKey", -1L);
        long sessionStart = legacyPreferences.getLong("prefsSessionStartKey", -1L);
        long sessionEnd = legacyPreferences.getLong("prefsSessionEndKey", -1L);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Only a positive legacy id is copied, and it is stored one lower: legacy id 5 is written
        // as 4, while -1, 0 and negative ids are skipped.
        if (!(sessionId == -1 || sessionId <= 0)) {
            edit.putLong("Session.id", sessionId - 1);
        }
        if (sessionStart != -1) {
            edit.putLong("Session.start", sessionStart);
        }
        if (sessionEnd != -1) {
            edit.putLong("Session.end", sessionEnd);
        }
        edit.apply();
    }
}
