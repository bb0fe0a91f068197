/*
 * Creates one of two private SharedPreferences files on demand, chosen by the kind given at
 * construction. Each invoke call looks the file up again.
 */
package app.reporting

import android.content.Context
import android.content.SharedPreferences

class PreferencesFactory(
    private val context: Context,
    private val kind: Int
) : () -> SharedPreferences {

    override fun invoke(): SharedPreferences {
        // Only kind 0 selects the first file, and every other value selects the metadata file.
        return when (kind) {
            0 -> {
                context.getSharedPreferences("FelisBugsnag", 0)
            }

            else -> {
                context.getSharedPreferences("FelisRemoteConfigMetaData", 0)
            }
        }
    }
}
