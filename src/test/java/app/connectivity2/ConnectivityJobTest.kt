package app.connectivity2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.config.NoneConfig
import app.services2.ComponentHolder
import com.ixtenix.gingersbirthday.AppStart
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConnectivityJobTest {
    /**
     * The app starts offline; the device's network comes up: the monitor reports it and the config load starts; the
     * loaded config's connectivity test fetches its URL from the server. A drop and return of the network is
     * reported back.
     */
    @Test
    fun goingOnlineIsReportedAndStartsTheConfigLoad() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)) // a device up for a while (the state is cached for 20 s)
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        val app = AppStart.app()
        AppStart.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shadowOf(Looper.getMainLooper()).idle()
        val monitor = ComponentHolder.component.connectivityObserver()
        val config = ComponentHolder.component.remoteConfigManager()
        assertFalse(monitor.getConnectivityState().isConnected)
        assertNull(config.stateLiveData.value)

        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(network, online)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        val deadline = System.currentTimeMillis() + 60_000
        while (config.stateLiveData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(monitor.getConnectivityState().isConnected)
        assertSame(NoneConfig, config.stateLiveData.value)
        val tested = { StandInServer.start().received("/connectivity-test").isNotEmpty() }
        while (!tested() && System.currentTimeMillis() < deadline + 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(tested())

        // The network drops and comes back, not yet connected when it is reported, connected on its next capability
        // change: the monitor's listeners are told it is back.
        var back = false
        monitor.addListener(NetworkListener { back = true })
        shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        shadowOf(manager).setNetworkCapabilities(network, online)
        shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(network, online) }
        val backBy = System.currentTimeMillis() + 10_000
        while (!back && System.currentTimeMillis() < backBy) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("the listeners were not told the network is back", back)
    }
}
