package felis

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.component.AppComponentImpl
import felislifecycle.LifecycleComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The ads' share of the app component: its context and the scopes that ad loads and banners run in,
 * on the main thread, where the ad calls must run. A failed load or banner does not cancel the others.
 * Its lifecycle is the app process's.
 */
class FelisComponent(val context: Context) : LifecycleComponent {
    private val loadScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val bannerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun loadScope(): CoroutineScope = loadScope

    fun bannerScope(): CoroutineScope = bannerScope

    override fun lifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle
}

/** Holds the one FelisComponent, made from the app component on first use. */
object FelisComponents {
    private val component by lazy { FelisComponent(AppComponentImpl.getInstance().context) }

    fun get(): FelisComponent = component
}
