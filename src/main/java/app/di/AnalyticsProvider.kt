/*
 * Returns the wrapped provider's value cast to TrackerManager; any other type throws
 * ClassCastException here.
 */
package app.di

import app.analytics.TrackerManager
import javax.inject.Provider
class AnalyticsProvider(
    val analyticsInternalProvider: Provider<*>
) : Provider<Any> {
    override fun get(): Any {
        val analyticsInternal = analyticsInternalProvider.get() as TrackerManager
        return analyticsInternal
    }
}
