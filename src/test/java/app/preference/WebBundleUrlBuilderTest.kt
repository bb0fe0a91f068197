/*
 * Builds the consent page address with WebBundleUrlBuilder over a real shared-preferences provider
 * and a settings repository. The first call runs with no flag set. The second runs after the
 * remote-bundle flag is saved through the same provider. The two addresses must then differ only
 * in where the page is served from.
 */
package app.preference

import ads.config.AdvertisingConfig
import ads.config.AdvertisingIdProvider
import com.a11.compliance.core.collector.Initiator
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import com.squareup.moshi.Moshi
import compliance.persistence.JsonCodec
import compliance.state.ComplianceSettingsRepository
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceMigrator

/**
 * The consent page's address: the bundled page until a downloaded bundle is ready, then the stored one, with
 * the collector's route and who started the collection.
 */
@RunWith(RobolectricTestRunner::class)
class WebBundleUrlBuilderTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A real provider on the test application, so the flag written in the test is the one buildUrl
     * reads back.
     */
    private val prefs = SharedPreferencesDataProvider(
        context, PreferenceMigrator(context), JsonCodec(Provider { Moshi.Builder().build() }),
        CoroutineScope(Dispatchers.IO), Dispatchers.IO,
    )
    private val settings = ComplianceSettingsRepository(
        AdvertisingConfig("publisher", null, null, "en", AdvertisingIdProvider.AUTO, false, false, false, null),
    )

    /**
     * Each call makes a new builder with the "gdpr" route and the INSTALL initiator, so only the
     * stored flag changes between calls.
     */
    private fun url() = WebBundleUrlBuilder("gdpr", null, Initiator.INSTALL, settings, prefs).buildUrl(context)

    @Test
    fun opensTheBundledPageUntilADownloadedOneIsReady() {
        val bundled = url()
        // The address is the bundled asset page with query parameters, the route after the hash,
        // the initiator's name as iS and the package name as aID.
        assertTrue(bundled, bundled.startsWith("https://appassets.androidplatform.net/assets/o7compliance/index.html?"))
        assertTrue(bundled, bundled.endsWith("/#/gdpr"))
        assertTrue(bundled, bundled.contains("iS=" + Initiator.INSTALL.name))
        assertTrue(bundled, bundled.contains("aID=" + context.packageName))

        prefs.saveValueAfterInit(true, "O7Compliance_IsRemoteWebBundleAvailable")
        val stored = url()
        // The query and the route stay equal; only the /assets/ path segment becomes /storage/.
        assertEquals(bundled.replace("/assets/", "/storage/"), stored)
    }
}
