/*
 * Sends a session first-run event when the config becomes a DefaultConfig and the app config's
 * category marks a first install. Each DefaultConfig value starts a fresh check on a coroutine
 * from defaultScope, so repeated DefaultConfig values can send the event again. Other config
 * values are ignored.
 */
package app.session2

import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.config.ConfigBase
import app.config.DefaultConfig
import app.events.AnalyticsEvent
import app.remoteconfig.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Provider
class SessionStateObserver(private val analytics: Analytics,
                           private val config: AppConfig,
                           private val defaultScope: Provider<CoroutineScope>) : Observer<ConfigBase> {
    override fun onChanged(value: ConfigBase) {
        if (value is DefaultConfig) {
            defaultScope.get().launch {
                // With no category, nothing is sent.
                config.getCategory()?.let {
                    if (it.isFirstInstall) {
                        analytics.send(
                                AnalyticsEvent(
                                        category = "session",
                                        event = "first-run",
                                        enabled = true,
                                        alwaysEnableDebugEvents = true
                                )
                        )
                    }
                }
            }
        }
    }
}
