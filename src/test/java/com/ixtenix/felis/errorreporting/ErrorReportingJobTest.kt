/*
 * Starts the app online, reports a non-fatal IllegalStateException and polls the StandInServer for
 * up to about a minute until a request to /bugsnag/notify carries the exception's message.
 */
package com.ixtenix.felis.errorreporting

import com.ixtenix.felis.core.OnlineDevice
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/** The start starts Bugsnag, and an error the app reports reaches the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ErrorReportingJobTest {
    @Test
    fun aReportedErrorReachesTheBackend() {
        OnlineDevice.app()
        FelisErrorReporting.reportNonFatalError(IllegalStateException("non-fatal report"))
        // Called again to get the server whose received requests are checked; OnlineDevice.app()
        // has already called it once.
        val server = StandInServer.start()
        fun sent() = server.received("/bugsnag/notify").any { it.body.contains("non-fatal report") }
        for (i in 0 until 1200) {
            if (sent()) break
            Thread.sleep(50)
        }
        assertTrue(sent())
    }
}
