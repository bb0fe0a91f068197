/*
 * Converts SubjectPreferenceCollector objects to and from JSON objects whose keys are short codes
 * such as "id", "v", "tUC" and "qP", using Moshi. Reading walks the object once and stores each
 * recognized value in a local. It also clears that property's bit in an int mask, and the mask
 * then decides between calling the constructor directly and calling the defaults constructor found
 * by reflection. Writing emits every property under the same short keys in a fixed order. The
 * per-type adapters are obtained once from the Moshi instance at construction and reused in both
 * directions.
 */
package com.a11.compliance.core.data.internal.persistence.model

import app.ads.AdEnums
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubjectPreferenceCollectorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubjectPreferenceCollector>() {
  /**
   * Key order matters because selectName returns the position of the matched key in this list, and
   * each branch of fromJson is written for that position. Inserting or reordering keys here means
   * renumbering those branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "v", "e", "s",
      "dE", "c", "tUC", "m", "sId", "p", "qP")


  /**
   * One String adapter serves id, version, content and screenId; the trailing name is only the
   * property label Moshi uses in its messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")


  /**
   * Shared by the four Boolean properties: editable, show, triggerUpdateConfiguration and
   * mandatoryToShow.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "editable")


  private val dependsOnEvaluatorsAdapter: JsonAdapter<List<EvaluatorInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, EvaluatorInfo::class.java), emptySet(), "dependsOnEvaluators")


  private val payloadAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Any::class.java), emptySet(), "payload")


  private val queryParamsAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Any::class.java), emptySet(), "queryParams")


  @Volatile
  private var constructorCache: Constructor<SubjectPreferenceCollector>? = null

  public override fun fromJson(reader: JsonReader): SubjectPreferenceCollector {
    var id: String? = null
    var version: String? = null
    var editable: Boolean? = false
    var show: Boolean? = false
    var dependsOnEvaluators: List<EvaluatorInfo>? = null
    var content: String? = null
    var triggerUpdateConfiguration: Boolean? = false
    var mandatoryToShow: Boolean? = false
    var screenId: String? = null
    var payload: Map<String, Any>? = null
    var queryParams: Map<String, Any>? = null
    // Starts with all 32 bits set. Bits 0 to 10 stand for the eleven properties in key order, and
    // a bit that is still set means that property was not in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null property throws here rather than leaving the local null.
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)

          // Clearing bit 0 records that id was present. Each later branch clears its own bit the
          // same way; for example, 0xfffffffd clears bit 1 for version.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          version = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("version", "v", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          editable = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("editable", "e", reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          show = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("show", "s", reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Unlike the string and Boolean branches, this one keeps a JSON null as null and still
          // clears bit 4. An explicit null therefore replaces any default for dependsOnEvaluators,
          // and the same holds for payload and queryParams.
          dependsOnEvaluators = dependsOnEvaluatorsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          content = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("content", "c", reader)

          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          triggerUpdateConfiguration = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("triggerUpdateConfiguration", "tUC",
              reader)

          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          mandatoryToShow = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("mandatoryToShow", "m", reader)

          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          screenId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("screenId", "sId", reader)

          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          payload = payloadAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          queryParams = queryParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key is discarded whatever its shape, so extra fields in the
          // JSON never fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when bits 0 to 10 are all cleared, that is, when all eleven
    // keys were read; the casts then hold because every non-null branch either assigned a value or
    // threw. For example, JSON with only "id" and "v" leaves the mask at 0xfffffffc and takes the
    // reflective branch.
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubjectPreferenceCollector(
          id = id as String,
          version = version as String,
          editable = editable as Boolean,
          show = show as Boolean,
          dependsOnEvaluators = dependsOnEvaluators,
          content = content as String,
          triggerUpdateConfiguration = triggerUpdateConfiguration as Boolean,
          mandatoryToShow = mandatoryToShow as Boolean,
          screenId = screenId as String,
          payload = payload,
          queryParams = queryParams,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor_ = this.constructorCache ?:
          SubjectPreferenceCollector::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          List::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, MutableMap::class.java,
          MutableMap::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorCache = it }
      // The mask goes in as the extra int parameter. Kotlin's defaults constructor uses the
      // declared default for each parameter whose bit is still set, ignoring the null or false
      // placeholder left in that local.
      return localConstructor_.newInstance(
          id,
          version,
          editable,
          show,
          dependsOnEvaluators,
          content,
          triggerUpdateConfiguration,
          mandatoryToShow,
          screenId,
          payload,
          queryParams,
          /* mask0 */ mask0,
         /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes each property under the same short key that fromJson maps back to it, so output read
   * back gives the same property values.
   */
  public override fun toJson(writer: JsonWriter, value_: SubjectPreferenceCollector?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("v")
    stringAdapter.toJson(writer, value_.version)
    writer.name("e")
    booleanAdapter.toJson(writer, value_.editable)
    writer.name("s")
    booleanAdapter.toJson(writer, value_.show)
    writer.name("dE")
    dependsOnEvaluatorsAdapter.toJson(writer, value_.dependsOnEvaluators)
    writer.name("c")
    stringAdapter.toJson(writer, value_.content)
    writer.name("tUC")
    booleanAdapter.toJson(writer, value_.triggerUpdateConfiguration)
    writer.name("m")
    booleanAdapter.toJson(writer, value_.mandatoryToShow)
    writer.name("sId")
    stringAdapter.toJson(writer, value_.screenId)
    writer.name("p")
    payloadAdapter.toJson(writer, value_.payload)
    writer.name("qP")
    queryParamsAdapter.toJson(writer, value_.queryParams)
    writer.endObject()
  }

  public override fun toString(): String = AdEnums.buildChecked(48,
      "GeneratedJsonAdapter(SubjectPreferenceCollector)", "toString(...)")
}
