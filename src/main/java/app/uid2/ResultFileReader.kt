/*
 * Asks each other installed app, in list order, for a uid by starting its
 * LocalUidFileProviderActivity for a result, and returns the first non-empty answer or null.
 * PackageProbe builds the candidate list from the handler's repository and runs one
 * ResultFileReader per app. That reader makes the request on the main dispatcher and passes the
 * returned Intent to the handler's file reading.
 */
package app.uid2

import android.app.Activity
import android.content.Intent
import kotlin.jvm.internal.Ref
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.ixtenix.felis.core.info.uid.share.LocalUidFileProviderActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

private class ResultFileReader(
    private val fileReadHandler: FileReadHandler,
    private val intent: Intent,
    private val requestCode: Int,
    private val shouldDeleteFile: Boolean,
    private val foundStoredFiles: Ref.BooleanRef
) {
    suspend fun readResult() = with(fileReadHandler) {
        val (resultCode, data) = withContext(mainDispatcher) {
            resultCallbacks.requestUid(context, intent)
        }

        // A result code other than RESULT_OK, or a missing data Intent, ends this app's attempt
        // with null.
        if (resultCode != Activity.RESULT_OK) return@with null

        // Empty strings from the file reading count as no uid, and a non-empty one also sets the
        // shared foundStoredFiles flag.
        val resultData = data ?: return@with null
        (suspendCoroutineUninterceptedOrReturn<Any?> { FileReadHandler.`_access$readFile`(this, resultData, requestCode, shouldDeleteFile, it) } as String?)
            ?.takeIf { it.isNotEmpty() }
            ?.also { foundStoredFiles.element = true }
    }

}

/**
 * [FileReadHandler.readFile]'s body: asks each other installed app of the family, in list order,
 * for its user id file through its LocalUidFileProviderActivity, and gives the first non-empty id,
 * or null. The request code is the app's 1-based priority; the last app is marked as such.
 */
class PackageProbe(
    private val fileReadHandler: FileReadHandler,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Any?>) -> Any? {

    /**
     * Runs probe in the caller's continuation, returning its result directly or the suspension
     * marker if it suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        ::probe.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun probe(): String? {
        val ownId = fileReadHandler.context.packageName
        val appIds = fileReadHandler.repository.getInstalledApps()
            .mapNotNull { app -> app.packageName.takeIf { it != ownId } }
        val foundStoredFiles = Ref.BooleanRef()
        // Each app's request code is its 1-based position, and only the last app gets
        // shouldDeleteFile true. The first non-null uid ends the loop.
        appIds.forEachIndexed { index, appId ->
            val intent = Intent().setClassName(appId, LocalUidFileProviderActivity::class.java.name)
            val uid = ResultFileReader(
                fileReadHandler, intent, index + 1, index == appIds.lastIndex, foundStoredFiles
            ).readResult()
            if (uid != null) return uid
        }
        return null
    }
}
