/*
 * Converts PreferenceCollectionCompletedEventData to and from JSON objects keyed aR, cMV, sPC, sP
 * and cC, handing each value to an adapter obtained from Moshi when the adapter is built. While
 * reading, a bit mask records which keys appeared. When every key appeared, the primary
 * constructor builds the object. When any key is missing, the reflective defaults constructor
 * builds it, and the class's Kotlin defaults fill the gaps. Writing emits all five keys in a fixed
 * order.
 */
package com.a11.compliance.core.analytics

import com.a11.compliance.core.data.internal.persistence.model.ComplianceCheck
import com.a11.compliance.core.data.internal.persistence.model.Regulations
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreference
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("UNUSED_VALUE")
class PreferenceCollectionCompletedEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceCollectionCompletedEventData>() {
    /**
     * The order here must match the when branches in fromJson: selectName returns 0 for aR through
     * 4 for cC, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aR", "cMV", "sPC",
        "sP", "cC")

    /**
     * The last argument only names the property in Moshi error messages.
     */
    private val regulationsAdapter: JsonAdapter<Regulations?> =
        moshi.adapter(Regulations::class.java, emptySet(), "activeRegulation")

    /**
     * Used only for cMV; fromJson rejects an explicit JSON null there because the property is
     * non-null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "complianceModuleVersion")

    /**
     * Lists and maps need parameterized types so that Moshi picks adapters for their element
     * types.
     */
    private val subjectPreferenceCollectorsAdapter: JsonAdapter<List<SubjectPreferenceCollector>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SubjectPreferenceCollector::class.java), emptySet(), "subjectPreferenceCollectors")

    private val subjectPreferencesAdapter: JsonAdapter<Map<String, SubjectPreference>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            SubjectPreference::class.java), emptySet(), "subjectPreferences")

    private val complianceChecksAdapter: JsonAdapter<List<ComplianceCheck>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ComplianceCheck::class.java), emptySet(), "complianceChecks")

    /**
     * Looked up on first use and then reused; volatile so other threads see the cached value, and
     * a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PreferenceCollectionCompletedEventData>? = null
    override fun fromJson(reader: JsonReader): PreferenceCollectionCompletedEventData {
        var complianceModuleVersion: String? = null
        var activeRegulation: Regulations? = null
        var subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null
        var subjectPreferences: Map<String, SubjectPreference>? = null
        var complianceChecks: List<ComplianceCheck>? = null
        // Starts with all bits set. Each key read clears its own bit, from bit 0 for aR to bit 4
        // for cC. A bit still set tells the defaults constructor to use that property's Kotlin
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    activeRegulation = regulationsAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit JSON
                    // null replaces the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // An explicit null here throws rather than falling back to the default, since
                    // the property cannot hold null.
                    complianceModuleVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "complianceModuleVersion", "cMV", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    subjectPreferenceCollectors = subjectPreferenceCollectorsAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    subjectPreferences = subjectPreferencesAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    complianceChecks = complianceChecksAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown names are skipped with their values, so extra keys in the JSON are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties were present: use the primary constructor, else the defaults constructor
        return if (mask0 == 0xFFFFFFE0.toInt()) {
            // Reaching this branch means bit 1 was cleared, so cMV was read and already checked
            // for null, which the cast relies on.
            PreferenceCollectionCompletedEventData(
                activeRegulation,
                complianceModuleVersion as String,
                subjectPreferenceCollectors,
                subjectPreferences,
                complianceChecks
            )
        } else {
            // The synthetic defaults constructor takes the five properties in declaration order,
            // then the int mask and the marker. Its parameter list must match the class's
            // properties, or getDeclaredConstructor throws.
            val localConstructor = constructorRef ?: PreferenceCollectionCompletedEventData::class.java
                .getDeclaredConstructor(Regulations::class.java, String::class.java,
                    List::class.java,
                    Map::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // For example, with only aR present mask0 is -1 and ~1, which is -2. The set bits 1 to
            // 4 then give cMV its default version string and give the other three null.
            localConstructor.newInstance(
                activeRegulation,
                complianceModuleVersion,
                subjectPreferenceCollectors,
                subjectPreferences,
                complianceChecks,
                mask0,
                null
            )
        }
    }

    /**
     * Every key is written even when its value is null, with null values passed to the property
     * adapters. Reading this output back clears all five mask bits, so it takes the
     * primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: PreferenceCollectionCompletedEventData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aR")
        regulationsAdapter.toJson(writer, value.activeRegulation)
        writer.name("cMV")
        stringAdapter.toJson(writer, value.complianceModuleVersion)
        writer.name("sPC")
        subjectPreferenceCollectorsAdapter.toJson(writer, value.subjectPreferenceCollectors)
        writer.name("sP")
        subjectPreferencesAdapter.toJson(writer, value.subjectPreferences)
        writer.name("cC")
        complianceChecksAdapter.toJson(writer, value.complianceChecks)
        writer.endObject()
    }

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(PreferenceCollectionCompletedEventData)")
    }
}
