package ads.core.lifecycle

import app.remoteconfig.AppConfig

class FetchConfigCoroutine(private val config: AppConfig) {
    /**
     * The item is returned untyped, so callers cast it, e.g. to Ads in hasTransition.
     */
    suspend operator fun invoke(): Any?
    {
        return this.config.item()
    }
}
