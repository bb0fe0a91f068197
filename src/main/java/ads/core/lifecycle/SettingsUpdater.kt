/*
 * Callback whose kind chooses what it edits, both times from the stored boolean: kind 0 sets
 * paidUser on an AdSettings, and any other kind gives a FetchConfigBuilder new fetch options.
 */
package ads.core.lifecycle

import app.cache.jobs.FetchConfigBuilder
import app.cache.jobs.FetchOptions
import app.cache.jobs.FetchOptionsBuilder
import i9.AdSettings

class SettingsUpdater(private val value: Boolean, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(unused: Any?): Unit {
        // An argument of the other type fails its cast with a ClassCastException.
        if (kind != 0) {
            val builder = unused as FetchConfigBuilder
            val optionsBuilder = FetchOptionsBuilder()
            optionsBuilder.cacheEnabled = true
            optionsBuilder.strict = value
            optionsBuilder.networkEnabled = true
            optionsBuilder.logging = true
            // FetchOptions takes cache, network, logging and strict in that order, so only strict
            // follows value.
            val options = FetchOptions(
                optionsBuilder.cacheEnabled,
                optionsBuilder.networkEnabled,
                optionsBuilder.logging,
                optionsBuilder.strict
            )
            builder.options = options
            return Unit
        } else {
            val settings = unused as AdSettings
            settings.paidUser = value
            return Unit
        }
    }
}
