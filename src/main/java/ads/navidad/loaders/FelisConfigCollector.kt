package ads.navidad.loaders

import felis.Felis

/**
 * Loads the ads config from a [Felis] source.
 *
 * Callsite: [FelisConfigObserver]
 */
class FelisConfigCollector : suspend (Felis) -> Any? {
    /**
     * The result is nullable; the config's ads section is passed on unchanged.
     */
    override suspend fun invoke(felis: Felis): Any? {
        return felis.getTitle()
    }
}
