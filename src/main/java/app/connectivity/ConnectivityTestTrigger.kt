/*
 * Watches config signals. For each ConnectTestSignal, it launches a coroutine on a scope taken
 * from the provider, which runs a ConnectivityUrlCheck over this trigger's dependencies; other
 * signals are ignored.
 */
package app.connectivity

import app.config.ConfigImpl
import app.config.data.ConfigSignal
import app.config.data.ConnectTestSignal
import app.analytics.Analytics
import app.network.RestApi
import app.network2.JsonParser
import app.connectivity2.ConnectivityObserver
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.lazy.support.Provider

class ConnectivityTestTrigger(
    val config: ConfigImpl,
    val analytics: Analytics,
    val jsonParser: JsonParser,
    val connectivityObserver: ConnectivityObserver,
    val restApi: Provider<RestApi>,
    val scope: Provider<CoroutineScope>,
) : Observer<ConfigSignal> {

    override fun onChanged(value: ConfigSignal) {
        if (value is ConnectTestSignal) {
            // The scope is fetched anew on each signal, not kept.
            val coroutineScope = scope.get()
            coroutineScope.launch {
                ConnectivityUrlCheck(this@ConnectivityTestTrigger).check(this)
            }
        }
    }
}
