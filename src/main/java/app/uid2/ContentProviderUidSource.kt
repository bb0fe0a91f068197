/*
 * Queries a content provider named after each other installed app's package, in list order, and
 * returns the first non-empty uid or null. readFile builds the candidate list and runs on the
 * injected dispatcher. readUid performs one query and reports every attempt's outcome, tagged with
 * the app's 1-based priority and whether it is the last candidate.
 */
package app.uid2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.analytics.Analytics
import app.compliance.scanner.ComplianceHook
import app.connectivity.AnalyticsEvent
import com.ixtenix.felis.core.info.CommonDataContentProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Reads the uid from the content providers of the other installed apps. */
class ContentProviderUidSource(
    private val context: Context,
    private val appsProvider: ComplianceHook,
    private val reporter: Analytics,
    private val dispatcher: CoroutineDispatcher
) : FileReader2 {
    /**
     * Returns as soon as one app yields a uid, so later apps are not queried.
     */
    override suspend fun readFile() = withContext(dispatcher) {
        val resolver = context.contentResolver
        val projection = arrayOf("id", "value")
        val excludedAppId = context.packageName

        val appIds = appsProvider.getInstalledApps()
            .mapNotNull { app -> app.packageName.takeIf { it != excludedAppId } }

        // With three candidates the priorities are 1, 2 and 3, and only the third carries isLast.
        appIds.forEachIndexed { index, appId ->
            val uid = resolver.readUid(
                projection, appId, index + 1, isLast = index == appIds.lastIndex
            )
            if (uid != null) return@withContext uid
        }
        null
    }

    private fun ContentResolver.readUid(
            projection: Array<String>, appId: String, priority: Int, isLast: Boolean): String? {
        // Uri of the common data exposed by the other app's content provider
        val uri = Uri.parse(
            "content://%s/%s/%s".format("$appId.o7common.contentprovider", "data", 2)
        )
        uri.toString()
        // Any throwable, including the null-cursor case below, is reported with the exception and
        // yields null for this app.
        val uid = try {
            query(uri, projection, null, null, null).use { cursor ->
                if (cursor == null) {
                    throw NullPointerException("ContentProvider cursor is null")
                }

                val idIndex = cursor.getColumnIndex("id")
                val valueIndex = cursor.getColumnIndex("value")

                var value: String? = null
                // Takes the value column of the first row whose id column is 2 and whose value is
                // non-null.
                while (cursor.moveToNext() && value == null) {
                    if (cursor.getInt(idIndex) == 2) {
                        value = cursor.getString(valueIndex)
                    }
                }
                value
            }
        } catch (e: Throwable) {
            reporter.sendSnapshot(AnalyticsEvent(appId, "ContentProvider", null, e, priority, isLast))
            return null
        }

        // Null and empty values are reported with a reason text rather than an exception.
        if (!uid.isNullOrEmpty()) {
            reporter.sendSnapshot(AnalyticsEvent(appId, priority, "ContentProvider", isLast))
            return uid
        }

        reporter.sendSnapshot(
            AnalyticsEvent(appId, "ContentProvider", "uid is null or empty", null, priority, isLast)
        )
        return null
    }
}
