/*
 * Converts ServiceDiscoveryData to and from a JSON object whose keys are short codes, such as bUs
 * for baseUrls and rNU for receiptNotificationUrl. fromJson walks the object once. It matches each
 * name against the options table by index and hands the value to either the shared CacheLookup
 * adapter or the String adapter. Unmatched names and their values are skipped. Every property is
 * nullable, so a missing key or a null value leaves that property null and nothing is rejected.
 * toJson writes the five keys in a fixed order through the same two adapters.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import network.CacheLookup

public class ServiceDiscoveryDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServiceDiscoveryData>() {
  /**
   * The position of each name sets the index that selectName returns: 0 bUs, 1 aTUs, 2 hBUs, 3
   * aAUs, 4 rNU. Reordering this list without changing the when branches in fromJson would assign
   * values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bUs", "aTUs", "hBUs", "aAUs",
      "rNU")


  /**
   * A single adapter instance is shared by all four CacheLookup properties, for both reading and
   * writing.
   */
  private val nullableCacheLookupAdapter: JsonAdapter<CacheLookup?> =
      moshi.adapter(CacheLookup::class.java, emptySet(), "baseUrls")


  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "receiptNotificationUrl")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ServiceDiscoveryData").append(')')
    }

  /**
   * If a key appears twice, the later value overwrites the earlier one, because each branch simply
   * reassigns its local variable.
   */
  override fun fromJson(reader: JsonReader): ServiceDiscoveryData {
    var baseUrls: CacheLookup? = null
    var navidadEventsUrls: CacheLookup? = null
    var navidadHbAuctionUrls: CacheLookup? = null
    var antiAddictionUrls: CacheLookup? = null
    var receiptNotificationUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> baseUrls = nullableCacheLookupAdapter.fromJson(reader)
        1 -> navidadEventsUrls = nullableCacheLookupAdapter.fromJson(reader)
        2 -> navidadHbAuctionUrls = nullableCacheLookupAdapter.fromJson(reader)
        3 -> antiAddictionUrls = nullableCacheLookupAdapter.fromJson(reader)
        4 -> receiptNotificationUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so that the reader moves past the value before the next
          // hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServiceDiscoveryData(
        baseUrls = baseUrls,
        navidadEventsUrls = navidadEventsUrls,
        navidadHbAuctionUrls = navidadHbAuctionUrls,
        antiAddictionUrls = antiAddictionUrls,
        receiptNotificationUrl = receiptNotificationUrl,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServiceDiscoveryData?) {
    // A null top-level value is rejected here. Callers that need to write null must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bUs")
    nullableCacheLookupAdapter.toJson(writer, value_.baseUrls)
    writer.name("aTUs")
    nullableCacheLookupAdapter.toJson(writer, value_.navidadEventsUrls)
    writer.name("hBUs")
    nullableCacheLookupAdapter.toJson(writer, value_.navidadHbAuctionUrls)
    writer.name("aAUs")
    nullableCacheLookupAdapter.toJson(writer, value_.antiAddictionUrls)
    writer.name("rNU")
    nullableStringAdapter.toJson(writer, value_.receiptNotificationUrl)
    writer.endObject()
  }
}
