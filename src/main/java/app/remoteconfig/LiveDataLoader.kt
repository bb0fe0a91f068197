package app.remoteconfig

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

internal class LiveDataLoader(
    private val loadFunction: suspend (ItemCache) -> Any?,
    private val cache: ItemCache,
    private val dataChanged: Ref.BooleanRef,
    private val mld: MediatorLiveData<*>,
) {
    suspend fun run() {
        val model = loadFunction(cache)
        // The first result is always emitted, later ones only when they differ
        if (dataChanged.element || mld.getValue() != model) {
            // Cleared so only the first load skips the equality check; later equal models leave
            // the value unchanged.
            dataChanged.element = false
            (mld as MediatorLiveData<Any?>).setValue(model)
        }
    }
}
