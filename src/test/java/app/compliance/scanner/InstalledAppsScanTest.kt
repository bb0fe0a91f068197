/*
 * Checks that ComplianceScanner lists only partner apps that have a launcher entry, reads their
 * version names, and, when asked to wait, holds its scan until the compliance check reports ready.
 * A dynamic proxy stands in for ScreenController: its getComplianceChecker answer is built from
 * the mutable ready flag, and the listeners the scanner adds are kept in a list. The test fires
 * those listeners by hand, so it decides when the scanner sees each new result.
 */
package app.compliance.scanner

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.compliance.ComplianceCheckResult
import app.config2.ProviderRegistry
import app.config2.ResultListener
import app.config2.ScreenController
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstalledAppsScanTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Read again on every getComplianceChecker call, so flipping it changes only the results seen
     * after that point.
     */
    private var ready = false
    private val listeners = mutableListOf<ResultListener>()

    /** The compliance as the scanner sees it: its current check result and its listeners. */
    private val compliance = proxy(ScreenController::class.java) { name, args ->
        when (name) {
            "getComplianceChecker" -> proxy(ProviderRegistry::class.java) { _, _ -> ComplianceCheckResult(ready) }
            "addListener" -> listeners.add(args[0] as ResultListener).let { null }
            "removeListener" -> listeners.remove(args[0]).let { null }
            else -> null
        }
    }
    /** This app is a partner app too: its package starts with com.ixtenix. */
    private val partners = setOf(context.packageName, "com.ixtenix.partnergame")
    /**
     * Both dispatchers are Unconfined, so the scan starts on the test's thread and resumes inside
     * the onResults call that wakes it. This keeps each yield and completion check deterministic.
     */
    private val scanner = ComplianceScanner(context, compliance, Dispatchers.Unconfined, Dispatchers.Unconfined)

    @Before
    fun installApps() {
        install("com.ixtenix.partnergame")
        install("org.unrelated.app")
    }

    @Test
    fun onlyPartnerLaunchersAreListedAndTheirVersionsRead() = runBlocking {
        // The unrelated package is installed with a launcher too, so its absence comes from the
        // partner filter.
        assertEquals(partners, scanner.getInstalledApps(false).map { it.packageName }.toSet())
        assertEquals("1.0-com.ixtenix.partnergame", scanner.getVersionName("com.ixtenix.partnergame"))
        assertTrue(scanner.isAppInstalled("org.unrelated.app"))
        assertFalse(scanner.isAppInstalled("com.ixtenix.missing"))
    }

    @Test
    fun scanWaitsUntilComplianceReportsReady() = runBlocking {
        val scan = async { scanner.getInstalledApps(true) }
        yield()
        assertFalse(scan.isCompleted)
        assertEquals(1, listeners.size)

        // A result arrives while ready is still false, and the scan must keep waiting rather than
        // finish on any notification.
        listeners.toList().forEach { it.onResults(ArrayList<Any>()) }
        yield()
        assertFalse(scan.isCompleted)

        ready = true
        listeners.toList().forEach { it.onResults(ArrayList<Any>()) }
        assertEquals(partners, scan.await().map { it.packageName }.toSet())
        // Once the scan completes, it has removed the listener it added.
        assertTrue(listeners.isEmpty())
    }

    /**
     * Gives each package a version name of "1.0-" plus its name, and a launcher activity matched
     * by MAIN and LAUNCHER.
     */
    private fun install(packageName: String) {
        val app = ApplicationInfo().also { it.packageName = packageName; it.name = "$packageName.App" }
        val info = PackageInfo().also {
            it.packageName = packageName
            it.versionName = "1.0-$packageName"
            it.applicationInfo = app
        }
        val pm = shadowOf(context.packageManager)
        pm.installPackage(info)
        val filter = IntentFilter(Intent.ACTION_MAIN).also { it.addCategory(Intent.CATEGORY_LAUNCHER) }
        val component = ComponentName(packageName, "$packageName.Launcher")
        pm.addActivityIfNotPresent(component).applicationInfo = app
        pm.addIntentFilterForActivity(component, filter)
    }

    /**
     * Every interface call is passed to answer by method name, with an empty array for calls that
     * have no arguments. Any name that answer does not handle returns null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
