package app.loader

import android.app.Activity
import app.activity.ServiceProvider
import i9.AdProvider
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers

/**
 * The activity component's factory of the native ad loader (AppComponents.popupService, the
 * inventory's native ad): a [LoaderScreen] on the app's main scope and the main dispatcher,
 * loading through the ad provider, for the activity. The scope comes from its provider's
 * component, as in the other activity factories.
 */
class RequestExecution(
    private val scopeProvider: Provider<*>,
    private val dispatcherProvider: Provider<*>,
    private val adProvider: Provider<*>,
    private val activityProvider: Provider<*>,
) : dagger.internal.Factory<LoadCallback> {

    override fun get(): LoadCallback = LoaderScreen(
        (scopeProvider as ServiceProvider).component.mainScope(),
        Dispatchers.Main,
        adProvider.get() as AdProvider?,
        activityProvider.get() as Activity,
    )
}
