package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class NavidadInventoryConfigTest {
    private val moshi = Moshi.Builder().add(DurationAdapter()).add(AdAdapterTypeAdapter()).build()

    /** The ad config that GET /rest/nC/v1 serves reads through the config's own JSON adapters. */
    @Test
    fun servedConfigGivesIntervalsInSecondsAndKnownUnits() {
        val server = StandInServer.start()
        val body = OkHttpClient().newCall(Request.Builder().url(server.url() + "/rest/nC/v1").build())
            .execute().use { it.body!!.string() }
        val reader = com.squareup.moshi.JsonReader.of(Buffer().writeUtf8(body))
        reader.beginObject()
        var config: NavidadInventoryConfig? = null
        while (reader.hasNext()) {
            if (reader.nextName() == "nAC") config = moshi.adapter(NavidadInventoryConfig::class.java).fromJson(reader)
            else reader.skipValue()
        }
        config!!
        assertEquals(3600.seconds, config.configRefreshInterval)
        assertEquals(60.seconds, config.configRetryInterval)
        assertEquals(listOf("DefaultBanner", "DefaultInterstitial", "DefaultRewarded"),
            config.filterKnownAdUnits().map { it.displayName })
        assertEquals(120.seconds, config.serializedConfigAdUnits[0].retryLoadInterval)
    }

    /** Units that this app version doesn't know are dropped; the rest keep their order. */
    @Test
    fun unknownAdUnitsAreDropped() {
        val config = moshi.adapter(NavidadInventoryConfig::class.java)
            .fromJson("""{"aUs":[{"i":"NoSuchUnit"},{"i":"DefaultSplash"}]}""")!!
        assertEquals(listOf("DefaultSplash"), config.filterKnownAdUnits().map { it.displayName })
        assertEquals(3600.seconds, config.configRefreshInterval)
    }
}
