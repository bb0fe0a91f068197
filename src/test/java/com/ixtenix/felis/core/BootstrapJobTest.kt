/*
 * Starts the app through AppStart and checks that ComponentHolder holds AppComponentImpl's current
 * component, bound to the started Application. It then fires the package's launch intent and
 * checks that the performance tracker, a SessionManager2, has started session 1 and stored its
 * start time.
 */
package com.ixtenix.felis.core

import app.component.AppComponentImpl
import app.services2.ComponentHolder
import app.session2.SessionManager2
import com.ixtenix.gingersbirthday.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The app's start runs the providers, builds the component and starts a session when the app comes to front. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class BootstrapJobTest {
    @Test
    fun startBuildsTheComponentAndTheLauncherStartsASession() {
        val app = AppStart.app()
        assertSame(AppComponentImpl.current, ComponentHolder.component)
        assertSame(app, ComponentHolder.component.application())

        // The package's own launch intent brings the app to the front, which is the step that
        // starts the session.
        AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        val session = ComponentHolder.performanceTracker as SessionManager2
        assertTrue(session.started)
        assertEquals(1L, session.sessionId)
        // -1 is the default when Session.start is missing, so a positive value shows a start time
        // was written.
        assertTrue(session.prefs.get().getLong("Session.start", -1) > 0)
    }
}
