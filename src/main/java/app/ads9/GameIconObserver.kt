package app.ads9

import android.content.Context
import androidx.lifecycle.Observer
import app.callbacks.ContinuationBooleanListener
import app.callbacks.ImageLoaderBinder
import app.config.WelcomeScreenConfig
import app.config.WelcomeScreenIcon
import app.factory.ApplicationState
import app.lifecycle2.addSynchronized
import app.remoteconfig.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Observes changes in the welcome screen configuration and triggers prefetching
 * of icon images for improved loading performance.
 *
 * This class listens for configuration updates and automatically starts
 * prefetching icons when the configuration changes, keeping track of the
 * icons that were downloaded successfully.
 */
class GameIconObserver (
    val context: Context,
    val config: AppConfig,
    val applicationState: ApplicationState,
    private val storageScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher
) : Observer<WelcomeScreenConfig?> {

    /**
     * Guarded by its own monitor, because onChanged clears it while coroutines launched on
     * storageScope add to it.
     */
    val downloadedGameIcons = mutableListOf<WelcomeScreenIcon>()

    /** Downloads launched for the current config value; guarded by downloadedGameIcons' monitor. */
    private val downloadJobs = mutableListOf<Job>()

    /** The scope and dispatcher the download runs on, as the start-up initializer reads them. */
    val scope: CoroutineScope get() = storageScope
    val dispatcher: CoroutineDispatcher get() = mainDispatcher

    /** Starts the icon download: observes the config from the app's first resume (waitForResume). */
    suspend fun downloadIcons() = waitForResume()

    /**
     * Called when the LiveData value changes.
     * Clears the downloaded icons, then iterates through each icon in the configuration and triggers prefetching.
     *
     * @param iconConfig The updated welcome screen configuration containing icons to prefetch.
     */
    override fun onChanged(iconConfig: WelcomeScreenConfig?) {
        // Cleared before any launch, so the list is rebuilt from this value's icons.
        synchronized(downloadedGameIcons) {
            downloadJobs.forEach { it.cancel() }
            downloadJobs.clear()
            downloadedGameIcons.clear()
        }

        // A null config or null icon list clears the list and launches nothing; each icon gets its
        // own coroutine, so downloads run concurrently.
        iconConfig?.welcomeScreenIcons?.forEach { icon ->
            val job = storageScope.launch {
                val iconUrl = icon.iconUrl
                // Suspends until the listener reports whether the image loaded; that result
                // decides whether the icon is recorded.
                val isDownloaded = suspendCancellableCoroutine<Boolean> { continuation ->
                    val builder = A.o_2.a_2(context)
                    builder.c_3 = iconUrl
                    // Only p is set here, while prefetchIcon also sets q and r.
                    builder.p = coil3.request.CachePolicy.DISABLED
                    builder.d = ContinuationBooleanListener(continuation, continuation)
                    val request = builder.a()
                    // Reuse the shared image loader, creating it on first use
                    var imageLoader = ImageLoaderBinder.imageLoader
                    if (imageLoader == null) {
                        imageLoader = coil3.SingletonImageLoader.get(context)
                        ImageLoaderBinder.imageLoader = imageLoader
                    }
                    imageLoader.enqueue(request)
                }

                // Failed loads are left out, so the list holds only icons whose request reported
                // success.
                if (isDownloaded) {
                    // Add the icon to the thread-safe collection
                    synchronized(downloadedGameIcons) {
                        if (isActive) downloadedGameIcons.addSynchronized(icon)
                    }
                }
            }
            synchronized(downloadedGameIcons) { downloadJobs.add(job) }
        }
    }
}
