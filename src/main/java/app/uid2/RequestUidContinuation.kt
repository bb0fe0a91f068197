/*
 * Launches an activity to obtain a uid, then suspends until the deferred stored under a fresh
 * request code completes, throwing ActivityTimeoutException after ten seconds.
 */
package app.uid2

import android.content.Context
import android.content.Intent
import com.ixtenix.felis.core.info.uid.provider.UidRequestActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun UidRequestHandler.requestUid(
    context: Context,
    requestActivityIntent: Intent
): ActivityResultData = coroutineScope {
    // Codes wrap before Int.MAX_VALUE: from MAX_VALUE - 1 the increment reaches the limit and
    // resets to 1.
    nextRequestCode++
    if (nextRequestCode == Int.MAX_VALUE) {
        nextRequestCode = 1
    }
    val result = CompletableDeferred<ActivityResultData>()
    pendingResults.put(nextRequestCode, result)

    context.startActivity(Intent(context, UidRequestActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        putExtra("argIntent", requestActivityIntent)
        putExtra("argReqCode", nextRequestCode)
    })

    // Null when the activity does not deliver a result in time
    withTimeoutOrNull(10_000L) {
        result.await()
    } ?: throw ActivityTimeoutException()
}
