package bubble

import android.app.Activity
import app.activity.ServiceProvider
import i9.AdProvider
import javax.inject.Provider

/**
 * The activity component's factory of the dream bubble's host (AppComponents.videoService, the
 * inventory's dream bubble): a [BubbleHost] on the app's main scope with the ad provider as its
 * bubble manager, for the activity. The scope comes from its provider's component.
 */
class BubbleProvider(
    private val scopeProvider: Provider<*>,
    private val adProvider: Provider<*>,
    private val activityProvider: Provider<*>,
) : dagger.internal.Factory<BubbleComponent> {

    override fun get(): BubbleComponent = BubbleHost(
        (scopeProvider as ServiceProvider).component.mainScope(),
        adProvider.get() as AdProvider?,
        activityProvider.get() as Activity,
    )
}
