/*
 * Uses a content provider's onCreate as a startup hook. It builds the shared app component once,
 * publishes it through ComponentHolder, and then starts services in a fixed order: performance
 * tracking, remote config loading, compliance, trackers, loading stage, heartbeat and session
 * tracking. After that it registers activity callbacks, network observers and lifecycle observers.
 * Breadcrumbs mark the start and end of startup. The provider serves no data, because every query
 * and write method returns null or 0.
 */
package com.ixtenix.felis.core

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import app.component.AppComponentImpl
import di.CoreModule
import app.services2.ComponentHolder
import logger.Logger2
import logger.TagLogger
import performance.LoadingStage
import app.session2.SessionLifecycleObserver
import util.AppHelper

private val TAG: TagLogger = Logger2.getTagLogger("FelisInitProvider")

/**
 * Content provider that will initialize Felis Services.
 *
 * It is run before Application#onCreate().
 */
public class FelisInitProvider : ContentProvider() {
    // Returning true tells Android the provider loaded; any exception thrown here stops the rest
    // of startup.
    override fun onCreate(): Boolean {
        FelisErrorReporting.reportBreadcrumb(TAG.tag, "start")
        // Throws IllegalStateException if the provider is not yet attached to a context.
        val context = context ?: error("context is null")

        // Create the app component only once
        if (AppComponentImpl.current == null) {
            // The application context is cast to Application; the cast fails if that context is
            // not an Application.
            val application = context.applicationContext as Application
            AppComponentImpl.current = AppComponentImpl(CoreModule(10), context, application)
        }
        // Set on every call, even when the component already existed, so every later step reads it
        // through ComponentHolder.
        ComponentHolder.component = AppComponentImpl.getInstance()
        // Tracking starts before the service setup below, so "AppLoading" covers those steps.
        ComponentHolder.component.performanceTracker().startTracking("AppLoading", "AppLoading")

        ComponentHolder.component.remoteConfigManager().startInitLoadingTask()

        ComponentHolder.component.complianceManager().initialize()
        // The trackers get the ad monitor requester and the external trackers at setup time.
        ComponentHolder.component.trackerManager().initialize(
            ComponentHolder.component.adMonitorRequester(),
            ComponentHolder.component.externalTrackers(),
        )
        ComponentHolder.component.appLoadingTracker().onStateChanged(LoadingStage.APP_LOADING)
        ComponentHolder.component.heartbeatManager().initialize()
        ComponentHolder.component.sessionTracker().initialize()

        // Uses the component's application rather than the local cast, so both registrations share
        // the same instance.
        val application = ComponentHolder.component.application()
        ComponentHolder.component.activityLifecycle().register(application)
        ComponentHolder.component.activityTracker().register(application)

        val deviceConfig = ComponentHolder.component.deviceConfigKey()

        // NetworkConnected - add as an observer
        deviceConfig.networkInfo().observeForever(
            ComponentHolder.component.networkConnectedObserver()
        )
        // observeForever has no lifecycle owner, so these observers keep getting network updates
        // until someone removes them.
        deviceConfig.networkInfo().observeForever(ComponentHolder.component.connectivityTestTrigger())
        deviceConfig.networkInfo().observeForever(
            ComponentHolder.component.sessionStateObserver()
        )

        // In this case the device time tracker receives no network updates, but it is still added
        // as a lifecycle observer further below.
        if (!AppHelper.isChinaGeneral(context)) {
            deviceConfig.networkInfo().observeForever(
                ComponentHolder.component.deviceTimeTracker()
            )
        }

        // Volume changes - reported while the app is in front and at each session end
        ComponentHolder.component.volumeChangeObserver()

        // Only a missing (null) instance is supported here
        if (ComponentHolder.component.unsupportedService() != null) {
            // This throw leaves onCreate before the lifecycle observers and the "end" breadcrumb.
            throw ClassCastException()
        }

        // SessionLifecycle - add as an observer
        val lifecycle: Lifecycle = ComponentHolder.component.applicationState().currentLifecycle()
        // The session observer is tied to the lifecycle that applicationState reports, using the
        // analytics service.
        lifecycle.addObserver(
            SessionLifecycleObserver(ComponentHolder.component.analytics())
        )
        // The device time tracker reports clock changes on each resume (guess: nothing else adds it).
        lifecycle.addObserver(ComponentHolder.component.deviceTimeTracker())
        FelisErrorReporting.reportBreadcrumb(TAG.tag, "end")
        return true
    }

    // Every data operation returns null or 0, so clients of this provider get no data and no
    // changes.
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArguments: Array<String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArguments: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    public companion object
}
