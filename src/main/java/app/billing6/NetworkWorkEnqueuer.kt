/*
 * Builds a WorkManager constraint that requires a connected network, while holding the lock shared
 * through BillingConstants.lock so that it cannot run alongside other code synchronized on the
 * same object.
 */
package app.billing6

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import java.util.UUID

internal class NetworkWorkEnqueuer {
    fun <T : ListenableWorker> enqueueUniqueNetworkRequest(
        context: Context,
        uniqueWorkName: String,
        tag: String?,
        existingWorkPolicy: ExistingWorkPolicy,
        input: Data,
        delay: Long
    ): UUID {
        return synchronized(BillingConstants.lock) {
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // Always throws after building the network constraints.
            throw NullPointerException()
        }
    }
}
