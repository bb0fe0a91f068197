package ads.navidad.loaders

import app.bootstrap.ChangeObserver
import com.ixtenix.inventory.navidad.O7AdsNavidad
import felis.Felis

/**
 * Sequence:
 * 1. Create the config observer of [navidad]
 * 2. Build the ads config live data from [configSource] with [FelisConfigCollector]
 * 3. Observe that live data forever
 */
class FelisConfigObserver (
    private val navidad: O7AdsNavidad,
    private val configSource: Felis
) {

    /**
     * The observer and live data are stored on navidad before observing starts. observeForever has
     * no lifecycle owner, so the observer stays attached until removed, and it must run on the
     * main thread.
     */
    suspend fun observe() {
        // 1. Create the observer
        navidad.felisAdsConfigObserver = ChangeObserver(navidad)

        // 2. Build the live data
        navidad.felisAdsConfigLiveData = configSource.observeItems(FelisConfigCollector())

        // 3. [LiveData.observeForever]
        navidad.felisAdsConfigLiveData.observeForever(navidad.felisAdsConfigObserver)
    }

}
