/*
 * Casts the given config object to ItemCache and returns its getDate() result.
 */
package app.ads10

import app.remoteconfig.AppConfig as CacheSource
import app.remoteconfig.ItemCache

class FlowCollectCoroutine {
    suspend fun invoke(item: CacheSource): Any? {
        return (item as ItemCache).getDate()
    }
}
