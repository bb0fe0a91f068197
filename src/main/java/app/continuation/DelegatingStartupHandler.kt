/*
 * Acts as one shared ContinuationMarker that forwards each call to an implementation obtained
 * through the companion's delegateLazy. Resolution is triggered by the first call of any
 * forwarding method. When no implementation is resolved the calls do nothing: methods with results
 * return null, except UnitValue, which returns false. load ignores its argument and does not
 * forward.
 */
package app.continuation

import kotlinx.coroutines.flow.StateFlow
import androidx.fragment.app.FragmentActivity
import app.ads9.DependencyFactory
import com.bumptech.glide.g_2

class DelegatingStartupHandler : ContinuationMarker {

    override suspend fun UnitValue(): Boolean {
        return resolveDelegate()?.UnitValue() ?: false
    }

    override suspend fun getDelegateState(): Any? {
        return resolveDelegate()?.getDelegateState()
    }

    override fun isEnabled(): StateFlow<Boolean>? {
        return resolveDelegate()?.isEnabled()
    }

    override fun attach(fragmentActivity: FragmentActivity) {
        resolveDelegate()?.attach(fragmentActivity)
    }

    override fun load(arg: Unit) {

    }

    override suspend fun resume(activity: FragmentActivity) {
        resolveDelegate()?.resume(activity)
    }

    override fun getDelegateCache(): StateFlow<Boolean>? {
        return resolveDelegate()?.getDelegateCache()
    }

    override suspend fun stop(activity: FragmentActivity) {
        resolveDelegate()?.stop(activity)
    }

    override suspend fun start(activity: FragmentActivity) {
        resolveDelegate()?.start(activity)
    }

    companion object {
        @JvmField
        val instance: DelegatingStartupHandler = DelegatingStartupHandler()
        private val delegateLazy: kotlin.Lazy<ContinuationMarker?>

        // Every call is forwarded to the lazily resolved implementation, if there is one
        fun resolveDelegate(): ContinuationMarker? {
            return delegateLazy.value
        }

        init {
            delegateLazy = g_2.l(DependencyFactory(16)) as Lazy<ContinuationMarker?>
        }
    }
}
