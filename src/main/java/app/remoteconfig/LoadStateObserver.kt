/*
 * Reacts to each load state that arrives from ItemCache's state live data. On a DefaultConfig it
 * launches a new LiveDataLoader in the cache's scope, sharing the flag and mediator it was given.
 * Any other state, including null, is ignored.
 */
package app.remoteconfig

import androidx.lifecycle.MediatorLiveData
import app.config.ConfigBase
import app.config.DefaultConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class LoadStateObserver(
    private val cache: ItemCache,
    private val loadFunction: suspend (ItemCache) -> Any?,
    private val dataChanged: Ref.BooleanRef,
    private val mld: MediatorLiveData<*>,
) : app.functional.OneArgFunction {
    override fun invoke(obj: Any?): Any {
        val state: ConfigBase? = (obj as ConfigBase?)
        // Reload the data whenever the state becomes a DefaultConfig
        if (state is DefaultConfig) {
            cache.scope.launch { LiveDataLoader(loadFunction, cache, dataChanged, mld).run() }
        }
        return Unit
    }
}
