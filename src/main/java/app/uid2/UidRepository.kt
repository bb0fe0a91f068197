package app.uid2

import android.content.Context
import app.analytics.Analytics
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The uid's copy in the app's own files, which outlives a clear of the preferences: read first
 * when the uid is looked up, and written whenever a new uid is saved.
 */
class UidRepository(
    private val context: Context,
    private val analytics: Analytics,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /** Where the file is read and written. */
    val ioContext: CoroutineContext get() = ioDispatcher

    /** The ".uid" file that LocalUidFileProviderActivity hands to the family's other apps. */
    private val file: File get() = File(context.filesDir, ".uid")

    /** The stored uid, or null when there is none or it can't be read. */
    suspend fun readFile(): String? = withContext(ioDispatcher) {
        try {
            file.takeIf { it.exists() }?.readText()?.trim()?.takeIf { it.isNotEmpty() }
        } catch (e: IOException) {
            null
        }
    }

    fun writeFile(uid: String) {
        file.writeText(uid)
    }
}
