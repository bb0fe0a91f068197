package com.ixtenix.inventory.navidad.o7.config

import ads.format.AdFormat
import app.ads.model.AdSlotConfig
import app.ads.model.AdUnitConfig
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
        assertEquals(listOf("DefaultBanner", "TtftvMrec", "DefaultInterstitial", "DefaultRewarded", "DefaultAutoNews", "DefaultManualNews"),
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

    /**
     * The parsed config builds the model that the adapter factories read: an adapter's own load,
     * reload and refresh timeouts (seconds) stand where the factories fall back to the selector's,
     * and inactive adapters are left out.
     */
    @Test
    fun configBuildsTheModelTheAdapterFactoriesRead() {
        val config = moshi.adapter(InventoryConfig::class.java).fromJson(
            """{"nAV":"7","nAC":{"aUs":[{"i":"DefaultBanner","aSCs":{"Huawei":{"sTS":300,"aLTS":10,"bRIS":15,"bRFIS":20,
            "aACs":[{"aPI":"Huawei","sI":"HMS","fI":"NATIVE","iBA":true,"aLTS":7,"bRIS":12,"bRFIS":30},
            {"aPI":"Off","active":false}]}}}]}}"""
        )!!
        val unit = config.navidAdConfig.adUnits.single()
        assertEquals("DefaultBanner", unit.requestId)
        assertEquals(AdFormat.BANNER, unit.context)
        val slot = unit.headers["Huawei"] as AdSlotConfig
        assertEquals(listOf(300, 10, 15, 20), listOf(slot.width, slot.height, slot.minCount, slot.maxCount))
        val adapter = slot.adIds.single() as AdUnitConfig
        assertEquals(listOf("HMS", "Huawei", "NATIVE"), listOf(adapter.adUnitId, adapter.networkName, adapter.placementId))
        assertTrue(adapter.enabled)
        assertEquals(listOf(7, 12, 30), listOf(adapter.priority, adapter.timeoutMs, adapter.retryLimit))
    }

    /** A unit without a display strategy (no dS) gets none from the strategy provider, and no exception. */
    @Test
    fun unitWithoutADisplayStrategyGetsNone() {
        val size = moshi.adapter(InventoryConfig::class.java).fromJson("""{"nAC":{"aUs":[{"i":"DefaultBanner"}]}}""")!!
            .navidAdConfig.adUnits.single().result
        assertNull(ads.display2.AdDisplayStrategyProvider().getAdDisplayStrategy(size))
    }
}
