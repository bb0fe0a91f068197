/*
 * Converts IxbeNiaConfigurationData to and from JSON objects whose keys are short codes, each tied
 * to one constructor parameter by its position in options. fromJson reads values into locals and
 * records in a bit mask which of the two Int fields were present. It then builds the object
 * directly, or through the reflective default-argument constructor so that absent Int fields take
 * their declared defaults. toJson writes every field back under the same keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Reads and writes IxbeNiaConfigurationData under short JSON keys; unknown keys are skipped, and
 * only enabled is required.
 */
class IxbeNiaConfigurationDataJsonAdapter(moshi: Moshi) : JsonAdapter<IxbeNiaConfigurationData>() {
  /**
   * Key order matters: selectName returns the index of the matched key, and each branch in
   * fromJson relies on these positions to fill the right field.
   */
  private val options: Options = Options.of(
      "gWE", "sAb", "sAL", "o", "a", "l", "rE", "rA", "rIH", "imsU", "oCPS", "oVUS", "vGIE")

  private val enabledAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  /**
   * Shared by the four nullable Boolean fields (sAb, sAL, rE, vGIE) for both reading and writing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "showAdBanner")

  private val offersAdapter: JsonAdapter<List<IxbeNiaOfferData>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, IxbeNiaOfferData::class.java), emptySet(), "offers")

  private val connectedAppsAdapter: JsonAdapter<List<IxbeNiaConnectedAppData>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, IxbeNiaConnectedAppData::class.java), emptySet(), "connectedApps")

  private val layoutSettingsAdapter: JsonAdapter<List<LayoutConfiguration>?> = moshi.adapter(Types.newParameterizedType(
      List::class.java, LayoutConfiguration::class.java), emptySet(), "layoutSettings")

  /**
   * Also used for rIH, so rewardAmount and rewardInterval are parsed the same way.
   */
  private val rewardAmountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "rewardAmount")

  private val impressionUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "impressionUrl")

  /**
   * Non-null Int adapter shared by oCPS and oVUS; a JSON null for either makes fromJson throw.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "boardingIconsSession")

  @Volatile
  private var constructorCache: Constructor<IxbeNiaConfigurationData>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("IxbeNiaConfigurationData").append(')')
  }

  override fun fromJson(reader: JsonReader): IxbeNiaConfigurationData {
    // A set bit i means parameter i was not read; only bits 10 and 11 are ever cleared, for oCPS
    // and oVUS.
    var mask0 = -1

    var gWE: Boolean? = null
    var sAb: Boolean? = null
    var sAL: Boolean? = null
    var o: List<IxbeNiaOfferData>? = null
    var a: List<IxbeNiaConnectedAppData>? = null
    var l: List<LayoutConfiguration>? = null
    var rE: Boolean? = null
    var rA: Int? = null
    var rIH: Int? = null
    var imsU: String? = null
    // Placeholder zeros: if the key is absent, the mask bit stays set and the constructor's
    // default replaces this value.
    var oCPS = 0
    var oVUS = 0
    var vGIE: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          gWE = enabledAdapter.fromJson(reader)
          // An explicit null for enabled fails here; a missing key fails later with
          // missingProperty.
          if (gWE == null) {
            throw unexpectedNull("enabled", "gWE", reader)
          }
        }
        1 -> sAb = nullableBooleanAdapter.fromJson(reader)
        2 -> sAL = nullableBooleanAdapter.fromJson(reader)
        3 -> o = offersAdapter.fromJson(reader)
        4 -> a = connectedAppsAdapter.fromJson(reader)
        5 -> l = layoutSettingsAdapter.fromJson(reader)
        6 -> rE = nullableBooleanAdapter.fromJson(reader)
        7 -> rA = rewardAmountAdapter.fromJson(reader)
        8 -> rIH = rewardAmountAdapter.fromJson(reader)
        9 -> imsU = impressionUrlAdapter.fromJson(reader)
        10 -> {
          oCPS = intAdapter.fromJson(reader) ?: throw unexpectedNull("boardingIconsSession", "oCPS", reader)
          // Clears bit 10, for example turning -1 into ~1024.
          mask0 = (mask0 and 1024.inv())
        }
        11 -> {
          oVUS = intAdapter.fromJson(reader) ?: throw unexpectedNull("boardingVideoUnitSession", "oVUS", reader)
          mask0 = (mask0 and 2048.inv())
        }
        12 -> vGIE = nullableBooleanAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    // ~3072 has bits 10 and 11 clear, so this is true only when both oCPS and oVUS were present;
    // with only oCPS read, mask0 is ~1024 and the else branch lets the default fill
    // boardingVideoUnitSession.
    return if (mask0 == 3072.inv()) {
      IxbeNiaConfigurationData(
          enabled = gWE ?: throw missingProperty("enabled", "gWE", reader),
          showAdBanner = sAb,
          showAdLabel = sAL,
          offers = o,
          connectedApps = a,
          layoutSettings = l,
          rewardEnabled = rE,
          rewardAmount = rA,
          rewardInterval = rIH,
          impressionUrl = imsU,
          boardingIconsSession = oCPS,
          boardingVideoUnitSession = oVUS,
          showVideoGallery = vGIE
      )
    } else {
      // The parameter list is the thirteen constructor types plus an Int mask and the
      // DEFAULT_CONSTRUCTOR_MARKER type, which is the shape Kotlin gives its synthetic
      // default-argument constructor.
      val localConstructor: Constructor<IxbeNiaConfigurationData> = this.constructorCache
          ?: IxbeNiaConfigurationData::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType,
              Boolean::class.javaObjectType,
              Boolean::class.javaObjectType,
              List::class.java,
              List::class.java,
              List::class.java,
              Boolean::class.javaObjectType,
              Int::class.javaObjectType,
              Int::class.javaObjectType,
              String::class.java,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorCache = it }

      // Passes mask0 so that bits still set select defaults, and null as the marker argument.
      localConstructor.newInstance(
          gWE ?: throw missingProperty("enabled", "gWE", reader),
          sAb,
          sAL,
          o,
          a,
          l,
          rE,
          rA,
          rIH,
          imsU,
          oCPS,
          oVUS,
          vGIE,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: IxbeNiaConfigurationData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, nulls included; whether a null member actually appears depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("gWE")
    enabledAdapter.toJson(writer, value.enabled)
    writer.name("sAb")
    nullableBooleanAdapter.toJson(writer, value.showAdBanner)
    writer.name("sAL")
    nullableBooleanAdapter.toJson(writer, value.showAdLabel)
    writer.name("o")
    offersAdapter.toJson(writer, value.offers)
    writer.name("a")
    connectedAppsAdapter.toJson(writer, value.connectedApps)
    writer.name("l")
    layoutSettingsAdapter.toJson(writer, value.layoutSettings)
    writer.name("rE")
    nullableBooleanAdapter.toJson(writer, value.rewardEnabled)
    writer.name("rA")
    rewardAmountAdapter.toJson(writer, value.rewardAmount)
    writer.name("rIH")
    rewardAmountAdapter.toJson(writer, value.rewardInterval)
    writer.name("imsU")
    impressionUrlAdapter.toJson(writer, value.impressionUrl)
    writer.name("oCPS")
    intAdapter.toJson(writer, value.boardingIconsSession)
    writer.name("oVUS")
    intAdapter.toJson(writer, value.boardingVideoUnitSession)
    writer.name("vGIE")
    nullableBooleanAdapter.toJson(writer, value.showVideoGallery)
    writer.endObject()
  }
}
