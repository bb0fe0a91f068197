/*
 * Builds one Moshi instance with the three enum adapters and reads and writes single JSON strings
 * through it. The precision adapter maps a partner alias and an unknown word onto enum values and
 * writes ESTIMATED as estimated, and the type adapter reads an event name it has no value for as
 * the impression event.
 */
package com.ixtenix.inventory.navidad.core.events.types

import ads.AdEventType
import ads.PricePrecision
import ads.RevenueSource
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The impression event's enum adapters: what a partner's values read as and how they are written. */
class AdEventInfoAdaptersTest {
    private val moshi = Moshi.Builder()
        .add(AdEventInfoPricePrecisionAdapter())
        .add(AdEventInfoRevenueSourceAdapter())
        .add(AdEventInfoTypeAdapter())
        .build()

    @Test
    fun precisionReadsPartnerAliasesAndFallsBackToUnknown() {
        val adapter = moshi.adapter(PricePrecision::class.java)
        assertEquals(PricePrecision.PRECISE, adapter.fromJson("\"exact\""))
        assertEquals(PricePrecision.UNKNOWN, adapter.fromJson("\"somewhat\""))
        assertEquals("\"estimated\"", adapter.toJson(PricePrecision.ESTIMATED))
    }

    @Test
    fun revenueSourceNeedsAnExactValueWhileTypeFallsBackToImpression() {
        assertEquals(RevenueSource.O7HB, moshi.adapter(RevenueSource::class.java).fromJson("\"o7hb\""))
        // Case counts here: the upper-case form throws where the lower-case one read as O7HB.
        assertThrows(JsonDataException::class.java) { moshi.adapter(RevenueSource::class.java).fromJson("\"O7HB\"") }
        assertEquals(AdEventType.IMPRESSION_EVENT, moshi.adapter(AdEventType::class.java).fromJson("\"click\""))
    }
}
