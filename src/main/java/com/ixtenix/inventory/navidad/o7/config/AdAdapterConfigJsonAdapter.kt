/*
 * Converts AdAdapterConfig to and from JSON objects whose keys are short codes such as "aPI" or
 * "fLs" rather than the property names. Reading walks the object once. Each recognized key goes
 * through a per-type child adapter into a local variable, and that property's bit is cleared in a
 * mask. Afterwards the mask decides between calling the public constructor and calling the
 * reflective defaults constructor, so that absent keys take the data class defaults. Writing emits
 * every property under the same codes in the same order.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.time.Duration

/**
 * The child adapters are all fetched from the given Moshi once, at construction, and reused for
 * every read and write.
 */
public class AdAdapterConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdAdapterConfig>() {
  /**
   * Cached by the first read that has to fall back to defaults. It is volatile so other threads
   * see the stored reference; if two threads race, the lookup is simply repeated.
   */
  @Volatile
  private var constructorRef: Constructor<AdAdapterConfig>? = null

  /**
   * Each key's position is its branch number in fromJson, so inserting or reordering a key shifts
   * every later branch. toJson writes the same strings separately, so a renamed key must be
   * changed in both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aPI", "bRFIS", "bRIS", "aLTS",
      "aSTS", "ext", "fI", "fLs", "fLPs", "iBA", "p", "pT", "cCT", "sI", "aDS", "aT", "s", "eC",
      "tMAF", "active", "aEIS", "aF")

  /**
   * Serves all three non-null String properties (acAdProviderId, acFactoryImplementation,
   * acSDKId); the name argument names only the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "acAdProviderId")

  /**
   * Shared by the four Duration timeouts; a JSON null is stored as null.
   */
  private val clockKtAdapter: JsonAdapter<Duration?> = moshi.adapter(Duration::class.java,
      emptySet(), "acBannerRefreshTimeout")

  private val ext2Adapter: JsonAdapter<RtbAdapterPayload?> = moshi.adapter(RtbAdapterPayload::class.java,
      emptySet(), "ext")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "acFilterList")

  /**
   * customAgeSettings maps strings to string maps, so its type is a parameterized type nested
   * inside another.
   */
  private val nullableMapOfStringMapOfStringStringAdapter: JsonAdapter<Map<String,
      Map<String, String>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java)), emptySet(), "customAgeSettings")

  /**
   * Reads into a non-null Boolean, so the three boolean properties throw on a JSON null rather
   * than falling back to a default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "acIba")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "acPlacements")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "acPriceTarget")

  private val nullableAdAdapterTypeAdapter: JsonAdapter<AdAdapterType?> =
      moshi.adapter(AdAdapterType::class.java, emptySet(), "acAdapterType")

  /**
   * Uses the boxed Double so that null can be carried; it serves score, expectedCPM,
   * tailMediationAdjustmentFactor and adjustmentFactor.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "score")

  /**
   * Uses the boxed Integer, matching the nullable Int parameter in the defaults constructor
   * lookup.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "adExpiryIntervalSeconds")

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): AdAdapterConfig {
    // Non-null properties start as null here. After the loop they are cast to non-null only on the
    // direct path, where the mask proves each one was read and the reads below reject null.
    var acAdProviderId: String? = null
    var acBannerRefreshTimeout: Duration? = null
    var acBannerReloadTimeout: Duration? = null
    var adapterLoadTimeout: Duration? = null
    var adapterShowTimeout: Duration? = null
    var ext: RtbAdapterPayload? = null
    var acFactoryImplementation: String? = null
    var acFilterList: List<String>? = null
    var customAgeSettings: Map<String, Map<String, String>>? = null
    // Primitive booleans need a placeholder. When their key is absent, the placeholder is ignored
    // because the defaults constructor substitutes the declared default, so a missing "active"
    // yields true, not this false.
    var acIba = false
    var acPlacements: Map<String, String>? = null
    var acPriceTarget: String? = null
    var creativeContentType: String? = null
    var acSDKId: String? = null
    var dataSharingAllowed = false
    var acAdapterType: AdAdapterType? = null
    var score: Double? = null
    var expectedCPM: Double? = null
    var tailMediationAdjustmentFactor: Double? = null
    var active = false
    var adExpiryIntervalSeconds: Int? = null
    var adjustmentFactor: Double? = null
    // One bit per parameter with a default; a cleared bit means the value was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key that is not listed.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null property throws a JsonDataException naming both the
          // property and the JSON key. The bit is cleared only after the read, so a failed read
          // never marks the property as set.
          acAdProviderId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("acAdProviderId", "aPI", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          acBannerRefreshTimeout = clockKtAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          acBannerReloadTimeout = clockKtAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          adapterLoadTimeout = clockKtAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          adapterShowTimeout = clockKtAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        // ext and adExpiryIntervalSeconds have no declared default, so no bit is cleared for them
        // (0x20 and 0x100000 stay set); when absent they are passed as null.
        5 -> ext = ext2Adapter.fromJson(reader)
        6 -> {
          acFactoryImplementation = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("acFactoryImplementation", "fI", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          acFilterList = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("acFilterList", "fLs", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          customAgeSettings = nullableMapOfStringMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          acIba = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acIba", "iBA",
              reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          acPlacements = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          acPriceTarget = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          creativeContentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          acSDKId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acSDKId", "sI",
              reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          dataSharingAllowed = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("dataSharingAllowed", "aDS", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          acAdapterType = nullableAdAdapterTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          score = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          expectedCPM = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          tailMediationAdjustmentFactor = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
              "active", reader)
          mask0 = mask0 and 0x80000.inv()
        }
        // As with ext, there is no mask bit here, and an absent key means null.
        20 -> adExpiryIntervalSeconds = nullableIntAdapter.fromJson(reader)
        21 -> {
          adjustmentFactor = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x200000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so reading
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3145696 is -1 with the 20 defaulted bits cleared: bits 0 to 21 except 5 and 20 sum to
    // 3145695, and -1 - 3145695 = -3145696. Any missing defaulted key leaves its bit set, so the
    // mask differs and the else branch runs.
    if (mask0 == -3145696) {
      // Every parameter with a default was read, so the constructor can be called directly
      return AdAdapterConfig(
          acAdProviderId = acAdProviderId as String,
          acBannerRefreshTimeout = acBannerRefreshTimeout,
          acBannerReloadTimeout = acBannerReloadTimeout,
          adapterLoadTimeout = adapterLoadTimeout,
          adapterShowTimeout = adapterShowTimeout,
          ext = ext,
          acFactoryImplementation = acFactoryImplementation as String,
          acFilterList = acFilterList as List<String>,
          customAgeSettings = customAgeSettings,
          acIba = acIba,
          acPlacements = acPlacements,
          acPriceTarget = acPriceTarget,
          creativeContentType = creativeContentType,
          acSDKId = acSDKId as String,
          dataSharingAllowed = dataSharingAllowed,
          acAdapterType = acAdapterType,
          score = score,
          expectedCPM = expectedCPM,
          tailMediationAdjustmentFactor = tailMediationAdjustmentFactor,
          active = active,
          adExpiryIntervalSeconds = adExpiryIntervalSeconds,
          adjustmentFactor = adjustmentFactor,
      )
    } else {
      // Missing values take their defaults through the synthetic defaults constructor
      val localConstructor: Constructor<AdAdapterConfig> = this.constructorRef
          ?: AdAdapterConfig::class.java.getDeclaredConstructor(String::class.java,
              Duration::class.java, Duration::class.java, Duration::class.java, Duration::class.java,
              RtbAdapterPayload::class.java, String::class.java, List::class.java, Map::class.java,
              Boolean::class.javaPrimitiveType, Map::class.java, String::class.java,
              String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              AdAdapterType::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, Boolean::class.javaPrimitiveType,
              Int::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the synthetic constructor which arguments to replace with
      // defaults, and the null fills the marker slot. For example, JSON holding only "aPI":"x"
      // clears bit 0 and gives mask0 = -2. Then acFilterList becomes an empty list, active becomes
      // true and acPlacements an empty map, while acAdProviderId keeps "x".
      return localConstructor.newInstance(
          acAdProviderId,
          acBannerRefreshTimeout,
          acBannerReloadTimeout,
          adapterLoadTimeout,
          adapterShowTimeout,
          ext,
          acFactoryImplementation,
          acFilterList,
          customAgeSettings,
          acIba,
          acPlacements,
          acPriceTarget,
          creativeContentType,
          acSDKId,
          dataSharingAllowed,
          acAdapterType,
          score,
          expectedCPM,
          tailMediationAdjustmentFactor,
          active,
          adExpiryIntervalSeconds,
          adjustmentFactor,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 22 properties under the same keys as options. Properties holding null go through
   * the nullable adapters, and whether their name then appears is up to the writer's
   * null-serialization setting.
   */
  public override fun toJson(writer: JsonWriter, value: AdAdapterConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aPI")
    stringAdapter.toJson(writer, value.acAdProviderId)
    writer.name("bRFIS")
    clockKtAdapter.toJson(writer, value.acBannerRefreshTimeout)
    writer.name("bRIS")
    clockKtAdapter.toJson(writer, value.acBannerReloadTimeout)
    writer.name("aLTS")
    clockKtAdapter.toJson(writer, value.adapterLoadTimeout)
    writer.name("aSTS")
    clockKtAdapter.toJson(writer, value.adapterShowTimeout)
    writer.name("ext")
    ext2Adapter.toJson(writer, value.ext)
    writer.name("fI")
    stringAdapter.toJson(writer, value.acFactoryImplementation)
    writer.name("fLs")
    listOfStringAdapter.toJson(writer, value.acFilterList)
    writer.name("fLPs")
    nullableMapOfStringMapOfStringStringAdapter.toJson(writer, value.customAgeSettings)
    writer.name("iBA")
    booleanAdapter.toJson(writer, value.acIba)
    writer.name("p")
    nullableMapOfStringStringAdapter.toJson(writer, value.acPlacements)
    writer.name("pT")
    nullableStringAdapter.toJson(writer, value.acPriceTarget)
    writer.name("cCT")
    nullableStringAdapter.toJson(writer, value.creativeContentType)
    writer.name("sI")
    stringAdapter.toJson(writer, value.acSDKId)
    writer.name("aDS")
    booleanAdapter.toJson(writer, value.dataSharingAllowed)
    writer.name("aT")
    nullableAdAdapterTypeAdapter.toJson(writer, value.acAdapterType)
    writer.name("s")
    nullableDoubleAdapter.toJson(writer, value.score)
    writer.name("eC")
    nullableDoubleAdapter.toJson(writer, value.expectedCPM)
    writer.name("tMAF")
    nullableDoubleAdapter.toJson(writer, value.tailMediationAdjustmentFactor)
    writer.name("active")
    booleanAdapter.toJson(writer, value.active)
    writer.name("aEIS")
    nullableIntAdapter.toJson(writer, value.adExpiryIntervalSeconds)
    writer.name("aF")
    nullableDoubleAdapter.toJson(writer, value.adjustmentFactor)
    writer.endObject()
  }

  /**
   * Gives a fixed label that identifies the adapter's target type when printed.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(AdAdapterConfig)"
}
