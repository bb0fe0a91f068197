package app.uid2

import android.app.Activity
import android.content.Intent
import kotlin.jvm.internal.Ref
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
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

        // Any result other than RESULT_OK, including a cancel, yields null without reading data.
        if (resultCode != Activity.RESULT_OK) return@with null

        // A missing result intent yields null; only a non-empty result sets the flag the caller
        // shares through the ref.
        val resultData = data ?: return@with null
        (suspendCoroutineUninterceptedOrReturn<Any?> { FileReadHandler.`_access$readFile`(this, resultData, requestCode, shouldDeleteFile, it) } as String?)
            ?.takeIf { it.isNotEmpty() }
            ?.also { foundStoredFiles.element = true }
    }

}
