/*
 * One-shot preference migrations chosen by migrationType. Each copies values from an older store
 * into appPreferences and then deletes them at the source. Type 0 moves the country code override,
 * type 1 moves the uid and app token, and any other type moves the video count. New values are
 * written before old keys are removed, and every edit uses apply(), which queues the disk write
 * asynchronously.
 */
package app.country;

import ads3.AdPreferences;
import android.content.Context;
import android.content.SharedPreferences;
import app.lifecycle2.PrefsTimeWriter;

public final class PreferenceMigration implements PrefsTimeWriter {
    /**
     * Only 0 and 1 have their own branches; every other value takes the default branch.
     */
    public final int migrationType;

    public PreferenceMigration(int i) {
        this.migrationType = i;
    }

    @Override
    public final void storeTime(Context context, SharedPreferences appPreferences, long j) {
        switch (this.migrationType) {
            case 0:
                // Moves the legacy country code override into the new preferences.
                SharedPreferences legacyPreferences = AdPreferences.getLegacyPreferences(context);
                // Nothing happens when the legacy key is absent. For example, a legacy
                // "ccUserOverride" of "DE" ends up under the repository key and is removed from
                // the legacy file.
                if (legacyPreferences.contains("ccUserOverride")) {
                    String string = legacyPreferences.getString("ccUserOverride", null);
                    SharedPreferences.Editor edit = appPreferences.edit();
                    edit.putString("CountryManagerRepository.userCountryCodeOverride", string);
                    edit.apply();
                    SharedPreferences.Editor edit2 = legacyPreferences.edit();
                    edit2.remove("ccUserOverride");
                    edit2.apply();
                    return;
                }
                return;
            // Runs only when j is -1; any other value leaves both stores untouched.
            case 1:
                // Moves the uid and app token when no earlier value was stored.
                if (j == -1) {
                    SharedPreferences appPreferences2 = AdPreferences.getAppPreferences(context);
                    String string2 = appPreferences2.getString("PreferencesUidProvider.uid", null);
                    String string3 = appPreferences2.getString("o7appToken", null);
                    SharedPreferences.Editor edit3 = appPreferences.edit();
                    // Null values are not written, but both old keys are still removed below. The
                    // token also changes key, from "o7appToken" to "EnvironmentInfo.appToken".
                    if (string2 != null) {
                        edit3.putString("PreferencesUidProvider.uid", string2);
                    }
                    if (string3 != null) {
                        edit3.putString("EnvironmentInfo.appToken", string3);
                    }
                    edit3.apply();
                    SharedPreferences.Editor edit4 = appPreferences2.edit();
                    edit4.remove("PreferencesUidProvider.uid");
                    edit4.remove("o7appToken");
                    edit4.apply();
                    return;
                }
                return;
            default:
                // Moves the video count out of the AppsFlyer preferences and clears them.
                SharedPreferences sharedPreferences = context.getSharedPreferences("AppsFlyerPref", 0);
                int i = sharedPreferences.getInt("videoCount", 0);
                // A count already in the target wins: with 3 in the old file and 5 already stored,
                // 5 stays; with none stored, 3 is copied. A count of zero is never copied.
                if (!appPreferences.contains("videoCount") && i > 0) {
                    SharedPreferences.Editor edit5 = appPreferences.edit();
                    edit5.putInt("videoCount", i);
                    edit5.apply();
                }
                // The whole AppsFlyerPref file is cleared whether or not a count was copied.
                SharedPreferences.Editor edit6 = sharedPreferences.edit();
                edit6.clear();
                edit6.apply();
                return;
        }
    }
}
