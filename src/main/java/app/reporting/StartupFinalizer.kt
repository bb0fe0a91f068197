package app.reporting

import android.content.Context
import app.ads.bidding.AdBridge
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The reporter's last start step, run after Bugsnag has started: adds the device's details to the
 * reports, then marks the start successful (collectSystemInfo).
 */
class StartupFinalizer(
    private val reporter: BugsnagCrashReporter,
    private val context: Context,
    private val bridge: AdBridge,
    private val completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = reporter.collectSystemInfo(context, bridge)
}

/** The reporter's error callback: session end, thread dump and the O7 metadata (ErrorMetadataCallback). */
typealias BugsnagErrorCallback = ErrorMetadataCallback
