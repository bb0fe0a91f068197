/*
 * Converts GlobalVendorList to and from JSON using Moshi's streaming reader and writer. fromJson
 * walks the object's keys, stores each recognized value in a local and clears one bit of mask0 for
 * each key it sees. When every key appeared it calls the primary constructor; otherwise it calls a
 * reflective defaults constructor that fills the missing keys from the class's defaults. The
 * property adapters are resolved once from the Moshi instance passed in and reused on every call,
 * and toJson writes all eleven keys in a fixed order.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
internal class GlobalVendorListJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalVendorList>() {
  /**
   * selectName returns the position of a matched name in this list, or -1; positions 0 to 10 are
   * the when branches below and also the mask0 bit each branch clears, so this order must match
   * the constructor's parameter order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gvlSpecificationVersion",
      "vendorListVersion", "tcfPolicyVersion", "lastUpdated", "purposes", "specialPurposes",
      "features", "specialFeatures", "stacks", "dataCategories", "vendors")

  /**
   * Shared by gvlSpecificationVersion and tcfPolicyVersion; its fromJson can still return null,
   * which the callers below turn into an error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "gvlSpecificationVersion")

  /**
   * Kept apart from intAdapter so that vendorListVersion can accept a JSON null without an error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "vendorListVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastUpdated")

  /**
   * Reused for both purposes and specialPurposes; mapOfStringFeatureAdapter likewise serves both
   * features and specialFeatures.
   */
  private val mapOfStringPurposeAdapter: JsonAdapter<Map<String, Purpose>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Purpose::class.java),
      emptySet(), "purposes")

  private val mapOfStringFeatureAdapter: JsonAdapter<Map<String, Feature>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Feature::class.java), emptySet(), "features")

  private val mapOfStringStackAdapter: JsonAdapter<Map<String, Stack>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Stack::class.java),
      emptySet(), "stacks")

  private val mapOfStringDataCategoryAdapter: JsonAdapter<Map<String, DataCategory>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      DataCategory::class.java), emptySet(), "dataCategories")

  private val mapOfStringVendorAdapter: JsonAdapter<Map<String, Vendor>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Vendor::class.java),
      emptySet(), "vendors")

  /**
   * Caches the defaults constructor, looked up the first time a key is missing; volatile so a
   * lookup made by one thread is visible to others, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GlobalVendorList>? = null

  /**
   * Capacity 38 equals the length of the result: 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GlobalVendorList").append(')') }

  /**
   * Locals start at placeholders (0 or null); these reach the constructor only for keys whose bit
   * is still set, and there the defaults replace them.
   */
  override fun fromJson(reader: JsonReader): GlobalVendorList {
    var gvlSpecificationVersion: Int = 0
    var vendorListVersion: Int? = null
    var tcfPolicyVersion: Int = 0
    var lastUpdated: String? = null
    var purposes: Map<String, Purpose>? = null
    var specialPurposes: Map<String, Purpose>? = null
    var features: Map<String, Feature>? = null
    var specialFeatures: Map<String, Feature>? = null
    var stacks: Map<String, Stack>? = null
    var dataCategories: Map<String, DataCategory>? = null
    var vendors: Map<String, Vendor>? = null
    // All 32 bits are set; a set bit i means parameter i was not read and needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for a non-null property throws here instead of falling back to the
            // default; a repeated key overwrites the earlier value.
            gvlSpecificationVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gvlSpecificationVersion",
                "gvlSpecificationVersion", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // An explicit null is accepted and still clears bit 1, so the result is null either
            // way.
            vendorListVersion = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            tcfPolicyVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tcfPolicyVersion",
                "tcfPolicyVersion", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            lastUpdated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdated", "lastUpdated",
                reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            purposes = mapOfStringPurposeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purposes",
                "purposes", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            specialPurposes = mapOfStringPurposeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialPurposes",
                "specialPurposes", reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            features = mapOfStringFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features", "features",
                reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            specialFeatures = mapOfStringFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialFeatures",
                "specialFeatures", reader)
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            stacks = mapOfStringStackAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stacks", "stacks", reader)
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
            dataCategories = mapOfStringDataCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataCategories",
                "dataCategories", reader)
            mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
            vendors = mapOfStringVendorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vendors", "vendors",
                reader)
            mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Unknown keys are consumed together with their whole value, nested objects included,
            // so the loop stays aligned on the next name.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has only the low 11 bits clear, meaning all eleven keys were read, so the casts
    // below act on non-null values; a document lacking only vendors leaves bit 10 set, mask0 is
    // 0xfffffc00, and the else branch runs.
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GlobalVendorList(
          gvlSpecificationVersion = gvlSpecificationVersion,
          vendorListVersion = vendorListVersion,
          tcfPolicyVersion = tcfPolicyVersion,
          lastUpdated = lastUpdated as String,
          purposes = purposes as Map<String, Purpose>,
          specialPurposes = specialPurposes as Map<String, Purpose>,
          features = features as Map<String, Feature>,
          specialFeatures = specialFeatures as Map<String, Feature>,
          stacks = stacks as Map<String, Stack>,
          dataCategories = dataCategories as Map<String, DataCategory>,
          vendors = vendors as Map<String, Vendor>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GlobalVendorList> = this.constructorRef ?:
          GlobalVendorList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, String::class.java, Map::class.java,
          Map::class.java, Map::class.java, Map::class.java, Map::class.java, Map::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments mirror the lookup above: primitive int for the non-null Ints, boxed Integer for
      // the nullable one, the eleven properties, then mask0 naming the parameters to default, and
      // null for the marker; with only vendors absent, vendors becomes an empty map while the
      // other ten keep the values read.
      return localConstructor.newInstance(
          gvlSpecificationVersion,
          vendorListVersion,
          tcfPolicyVersion,
          lastUpdated,
          purposes,
          specialPurposes,
          features,
          specialFeatures,
          stacks,
          dataCategories,
          vendors,
          mask0,
          null
      )
    }
  }

  /**
   * Calls writer.name for all eleven keys, defaults such as -1 or "undefined" included; whether a
   * null vendorListVersion appears is left to nullableIntAdapter and the writer, and a null value_
   * is rejected outright.
   */
  override fun toJson(writer: JsonWriter, value_: GlobalVendorList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gvlSpecificationVersion")
    intAdapter.toJson(writer, value_.gvlSpecificationVersion)
    writer.name("vendorListVersion")
    nullableIntAdapter.toJson(writer, value_.vendorListVersion)
    writer.name("tcfPolicyVersion")
    intAdapter.toJson(writer, value_.tcfPolicyVersion)
    writer.name("lastUpdated")
    stringAdapter.toJson(writer, value_.lastUpdated)
    writer.name("purposes")
    mapOfStringPurposeAdapter.toJson(writer, value_.purposes)
    writer.name("specialPurposes")
    mapOfStringPurposeAdapter.toJson(writer, value_.specialPurposes)
    writer.name("features")
    mapOfStringFeatureAdapter.toJson(writer, value_.features)
    writer.name("specialFeatures")
    mapOfStringFeatureAdapter.toJson(writer, value_.specialFeatures)
    writer.name("stacks")
    mapOfStringStackAdapter.toJson(writer, value_.stacks)
    writer.name("dataCategories")
    mapOfStringDataCategoryAdapter.toJson(writer, value_.dataCategories)
    writer.name("vendors")
    mapOfStringVendorAdapter.toJson(writer, value_.vendors)
    writer.endObject()
  }
}
