package app.ads9

import app.favorites.FavoritesSource
import app.remoteconfig.ItemCache

class DataSourceCollector : suspend (FavoritesSource) -> Any? {
  override suspend fun invoke(source: FavoritesSource): Any? {
    // Throws ClassCastException if the source is not an ItemCache.
    return (source as ItemCache).loadItems()
  }
}
