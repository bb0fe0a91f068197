/*
 * When invoked, subscribes the held observer, with no lifecycle owner, to the item updates of its
 * config, with DataSourceCollector passed to observeItems.
 */
package app.ads9

import androidx.lifecycle.Observer
import app.remoteconfig.ItemCache

class ObserverRegistrar(val observer: GameIconObserver) : Function0<Unit> {
  override fun invoke() {
    val favoritesSource = observer.config
    val favoritesFlow = (favoritesSource as ItemCache).observeItems(DataSourceCollector())
    @Suppress("UNCHECKED_CAST")
    favoritesFlow.observeForever(observer as Observer<Any?>)
  }
}
