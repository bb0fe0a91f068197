package app.screen2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.activity.AppComponent
import app.activity.Module
import app.ads2.InterstitialController
import app.component.AppComponent2
import app.dialog.CompositeHelper
import app.services2.ComponentHolder
import app.signature.RsaSignatureVerifier
import java.util.WeakHashMap
import javax.inject.Provider

/** The video gallery's component of each activity, kept while the activity lives. */
private val components = WeakHashMap<FragmentActivity, AppComponent>()

/**
 * The video gallery's component (app.activity.AppComponent) of the fragment's activity, built on
 * first use as the cinema screen builds it, so the screens of one activity share it.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.findAppComponent(): T {
    val activity = requireActivity()
    return components.getOrPut(activity) {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) components.remove(activity)
        })
        AppComponent(CompositeHelper(false), ComponentHolder.component, RsaSignatureVerifier(), activity)
    } as T
}

/** The screen's interstitial controller and the app's component, read from the video gallery's component. */
@Suppress("UNCHECKED_CAST")
val Module.presenterProvider: Provider<InterstitialController>
    get() = (this as AppComponent).presenterProvider as Provider<InterstitialController>

val Module.appComponent: AppComponent2
    get() = (this as AppComponent).appComponent
