package ads.core.lifecycle

import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache

class FetchConfigCoroutine(private val config: AppConfig) {
    /**
     * The config's ads section, returned untyped.
     */
    suspend operator fun invoke(): Any?
    {
        return (this.config as ItemCache).getTitle()
    }
}
