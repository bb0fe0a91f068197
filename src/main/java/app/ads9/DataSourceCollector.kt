/*
 * Casts the given config to ItemCache and returns its getUrl() result when invoked.
 */
package app.ads9

import app.remoteconfig.AppConfig as FavoritesSource
import app.remoteconfig.ItemCache

class DataSourceCollector : suspend (FavoritesSource) -> Any? {
  override suspend fun invoke(source: FavoritesSource): Any? {
    return (source as ItemCache).getUrl()
  }
}
