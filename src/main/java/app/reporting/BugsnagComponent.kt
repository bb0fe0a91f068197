package app.reporting

import app.component.AppComponentImpl
import app.lifecycle.PerformanceTracker
import app.remoteconfig.ItemCache

/**
 * What the Bugsnag reporter reads from the app component once FelisInitProvider has built it: the
 * performance spans and the remote config; error reports read the device and threads through
 * [appComponent].
 */
class BugsnagComponent(val appComponent: AppComponentImpl) {
    fun getPerformanceTracker(): PerformanceTracker = appComponent.performanceTracker()

    fun getAnalytics(): ItemCache = appComponent.getAnalytics()
}

/** Null while the app component is not built yet. */
internal fun createBugsnagComponent(reporter: BugsnagCrashReporter): BugsnagComponent? =
    AppComponentImpl.current?.let { BugsnagComponent(it) }
