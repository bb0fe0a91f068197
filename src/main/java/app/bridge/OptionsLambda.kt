/*
 * Builds options from a captured integer. Modes 0 and 1 wrap, as an image, the drawable that
 * AppStatsEntry.getDrawable returns for value in the request's context. Any other mode writes
 * fetch options into a FetchConfigBuilder, with network enabled and caching depending on value.
 */
package app.bridge

import app.cache.jobs.FetchConfigBuilder
import app.cache.jobs.FetchOptions
import app.cache.jobs.FetchOptionsBuilder
import app.extras.ImageConversions
import app.functional.OneArgFunction
import app.lazy.support.UnitValue
import app.resources.AppStatsEntry
import coil3.request.ImageRequest

/**
 * Single-argument callback selected by [mode] that uses the captured integer [value].
 */
class OptionsLambda(
    @JvmField val value: Int,
    @JvmField val mode: Int
) : OneArgFunction {

    override fun invoke(p: Any?): Any? = when (mode) {
        0 -> ImageConversions.asImage(AppStatsEntry.getDrawable((p as ImageRequest).context, value))

        1 -> ImageConversions.asImage(AppStatsEntry.getDrawable((p as ImageRequest).context, value))

        else -> {
            val builder = p as FetchConfigBuilder
            val opts = FetchOptionsBuilder().apply {
                cacheEnabled = true
                // cacheEnabled ends up true only when value is 1; for example, 0 or 2 leave it
                // false.
                cacheEnabled = value == 1
                networkEnabled = true
            }
            // The logging and strict fields keep whatever the FetchOptionsBuilder starts with,
            // since they are not set above.
            builder.options = FetchOptions(
                opts.cacheEnabled,
                opts.networkEnabled,
                opts.logging,
                opts.strict
            )
            UnitValue.INSTANCE
        }
    }
}
