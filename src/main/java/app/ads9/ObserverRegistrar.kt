package app.ads9

import app.remoteconfig.ItemCache

class ObserverRegistrar(val observer: FavoritesObserver) : Function0<Unit> {
  override fun invoke() {
    ObserverSupport.marker
    val favoritesSource = observer.favoritesSource
    val favoritesFlow = (favoritesSource as ItemCache).observeItems(DataSourceCollector())
    // observeForever is not tied to a lifecycle, so the observer stays registered until it is
    // removed explicitly.
    favoritesFlow.observeForever(observer)
  }
}
