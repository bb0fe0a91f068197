package app.callbacks

import app.navigation2.ValueCallback2
import coil3.ImageLoader
import kotlin.reflect.KProperty0

/**
 * Clears the image loader's memory cache once the in-app navigation closes (its screens no longer
 * cover the game: the back-stack listener hears false), reading the loader through [loader] then.
 */
class CacheAwareFetch(
    private val loader: KProperty0<*>,
    val clientIndexMap: AdClientIndexMap? = null
) : ValueCallback2 {
    override fun onChanged(value: Boolean) {
        if (!value) (loader.get() as ImageLoader?)?.memoryCache?.clear()
    }
}
