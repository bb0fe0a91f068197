/*
 * Completes the given deferred the first time the observed config is a DefaultConfig, then
 * unregisters itself from the ItemCache's stateFlow. Any other config value is ignored, and the
 * observer stays registered.
 */
package app.lifecycle2

import androidx.lifecycle.Observer
import app.config.ConfigBase
import app.config.DefaultConfig
import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache
import kotlinx.coroutines.CompletableDeferred

internal class ResultObserver(
    private val continuation: CompletableDeferred<Unit>,
    private val liveData: AppConfig,
) : Observer<ConfigBase> {
    override fun onChanged(value: ConfigBase) {
        if (value is DefaultConfig) {
            continuation.complete(Unit)
            (liveData as ItemCache).stateFlow.removeObserver(this as Observer<Any?>)
        }
    }
}
