/*
 * Fetches configuration over the network in a background WorkManager job and hands the response to
 * the config manager for parsing. Every collaborator comes from ComponentRegistry at run time.
 * enqueueConfigUpdate schedules one run under a unique name and replaces any earlier request. A
 * failure logs its cause and asks WorkManager to retry, using the linear backoff set when the work
 * was enqueued.
 */
package com.ixtenix.inventory.navidad.o7.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import ad.providers.ComponentRegistry
import app.adconfig.HttpMethod
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

internal class ConfigUpdateWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    private val configPath: String = "/rest/nC/v1"
    private val appKey: String = "YOUR_APP_KEY"
    private val headers: Map<String, String> = mapOf(
        "Accept" to  "application/json",
        "Content-Type" to "application/json",
    )

    override suspend fun doWork(): Result {
        // Any exception thrown by the fetch or by parseConfig lands in onFailure; use closes the
        // fetched response once parsing finishes or throws.
        runCatching {
            ComponentRegistry.instance.networkingProvider.get().fetch(
                requestType = HttpMethod.GET,
                path = configPath,
                headers = headers,
                appKey = appKey
            ).use {
                ComponentRegistry.instance.configManagerProvider.get().parseConfig(it)
            }
        }.onSuccess {
            return Result.success()
        }.onFailure {
            ComponentRegistry.instance.sessionConfigProvider.get().log(it.toString())
            // Retry spacing follows the criteria set in enqueueConfigUpdate: linear backoff, so
            // the wait grows by delay after each attempt.
            return Result.retry()
        }
        return Result.retry()
    }

    companion object {
        fun enqueueConfigUpdate(context: WorkManager, delay: Duration) {
            val workRequest =
                OneTimeWorkRequest.Builder(ConfigUpdateWorker::class.java)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setBackoffCriteria(BackoffPolicy.LINEAR, delay.inWholeMilliseconds, TimeUnit.MILLISECONDS)
                    .addTag("NAVIDAD_CONFIG_UNIQUE")
                    .build()

            // REPLACE cancels any pending or running request under this name, so repeated calls
            // leave only the newest one scheduled.
            context.enqueueUniqueWork(
                "NAVIDAD_CONFIG_UNIQUE",
                ExistingWorkPolicy.REPLACE,
                workRequest,
            )
        }
    }
}
