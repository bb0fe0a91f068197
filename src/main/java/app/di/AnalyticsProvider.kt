package app.di

import app.analytics.TrackerManager
import inject.AnyProvider as Provider2
import inject.SomeProvider as Provider3
class AnalyticsProvider(
    val analyticsInternalProvider: Provider3
) : Provider2 {
    override fun get(): Any {
        // Returns the TrackerManager from the inner provider unchanged, with only a cast.
        val analyticsInternal = analyticsInternalProvider.get() as TrackerManager
        return analyticsInternal
    }
}
