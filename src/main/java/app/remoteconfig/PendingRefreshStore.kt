/*
 * Stores the pending RefreshReason list in shared preferences as a JSON array of each reason's
 * serializedValue. JSON conversion goes through Moshi with a List<String> type. Both load and save
 * synchronize on this instance, so they never interleave. The preferences object is created lazily
 * on first use.
 */
package app.remoteconfig

import android.content.Context
import androidx.core.content.edit
import app.config.RefreshReason
import com.squareup.moshi.Types
import app.network2.JsonParser
import app.network2.MoshiJsonConverter
import app.reporting.PreferencesFactory

internal class PendingRefreshStore(
    context: Context,
    val jsonParser: JsonParser
) : UserListStore {

    val prefs by lazy(PreferencesFactory(context, 1))

    override fun getPreferences() = prefs

    override fun getPendingRefreshReasons(): List<RefreshReason> = synchronized(this) {
        // Returns an empty list when the key is absent or the parsed JSON is null.
        prefs.getString(KEY_PENDING_REFRESH_REASONS, null)?.let { json ->
            val listType = Types.newParameterizedType(
                List::class.java,
                String::class.java
            )

            ((jsonParser as MoshiJsonConverter).fromJsonType(listType, json) as List<String>?)
                ?.let { values ->
                    values.map { value ->
                        RefreshReason.entries.first { reason ->
                            reason.serializedValue == value
                        }
                    }
                }
        } ?: emptyList()
    }

    override fun savePendingRefreshReasons(list: java.util.ArrayList<RefreshReason>) {
        synchronized(this) {
            // The cast requires jsonParser to be a MoshiJsonConverter; any other implementation
            // throws ClassCastException. This applies to reads too.
            val json: String? = jsonParser.let { converter ->
                val listType = Types.newParameterizedType(
                    List::class.java,
                    String::class.java
                )
                (converter as MoshiJsonConverter).toJsonType(listType, list.map { it.serializedValue })
            }

            // Saving an empty list writes "[]" rather than removing the key.
            prefs.edit { putString(KEY_PENDING_REFRESH_REASONS, json) }
        }
    }

    private companion object {
        private const val KEY_PENDING_REFRESH_REASONS = "pendingRefreshReasons"
    }
}
