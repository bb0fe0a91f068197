/*
 * Converts PreferenceCollectorPayload to and from JSON with Moshi. Each short key maps to one
 * property through its own delegate adapter, built once in the constructor. Reading walks the
 * object key by key and records in a bitmask which properties it saw. It then calls either the
 * plain constructor or the Kotlin default-arguments constructor, so that missing keys get their
 * declared defaults. Writing emits all nine keys in a fixed order, and the only state kept between
 * reads is the cached reflected constructor.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.a11.compliance.core.data.internal.persistence.model.tcf.GlobalVendorList
import com.a11.compliance.core.data.internal.persistence.model.tcf.NonIabVendor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PreferenceCollectorPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceCollectorPayload>() {

    /**
     * The order of these keys fixes the indices that selectName returns and that fromJson matches,
     * so index 0 is "aR" and index 8 is "sPCID". Adding or reordering a key means updating that
     * when block and its bit values together.
     */
    private val options = JsonReader.Options.of(
        "aR",
        "cMV",
        "sPC",
        "sP",
        "cC",
        "nonIAB",
        "lS",
        "gvl",
        "sPCID",
    )

    /**
     * Each delegate is looked up with no qualifier annotations, and Moshi uses the trailing
     * property name to name the property in lookup errors.
     */
    private val activeRegulationAdapter: JsonAdapter<Regulations?> = moshi.adapter(
        Regulations::class.java,
        emptySet(),
        "activeRegulation",
    )

    private val complianceModuleVersionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "complianceModuleVersion",
    )

    private val subjectPreferenceCollectorsAdapter: JsonAdapter<List<SubjectPreferenceCollector>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            SubjectPreferenceCollector::class.java,
        ),
        emptySet(),
        "subjectPreferenceCollectors",
    )

    private val subjectPreferencesAdapter: JsonAdapter<Map<String, SubjectPreference>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            SubjectPreference::class.java,
        ),
        emptySet(),
        "subjectPreferences",
    )

    private val complianceChecksAdapter: JsonAdapter<List<ComplianceCheck>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ComplianceCheck::class.java,
        ),
        emptySet(),
        "complianceChecks",
    )

    private val nonIabVendorsAdapter: JsonAdapter<List<NonIabVendor>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            NonIabVendor::class.java,
        ),
        emptySet(),
        "nonIabVendors",
    )

    private val localStorageAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java,
        ),
        emptySet(),
        "localStorage",
    )

    private val globalVendorListAdapter: JsonAdapter<GlobalVendorList?> = moshi.adapter(
        GlobalVendorList::class.java,
        emptySet(),
        "globalVendorList",
    )

    private val selectedPreferenceCollectorIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "selectedPreferenceCollectorId",
    )

    @Volatile
    private var constructorRef: Constructor<PreferenceCollectorPayload>? = null

    override fun fromJson(reader: JsonReader): PreferenceCollectorPayload {
        var activeRegulation: Regulations? = null
        // This local is nullable, unlike the property, so that an absent "cMV" can be told apart
        // and left to the default.
        var complianceModuleVersion: String? = null
        var subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null
        var subjectPreferences: Map<String, SubjectPreference>? = null
        var complianceChecks: List<ComplianceCheck>? = null
        var nonIabVendors: List<NonIabVendor>? = null
        var localStorage: Map<String, Any>? = null
        var globalVendorList: GlobalVendorList? = null
        var selectedPreferenceCollectorId: String? = null

        // All bits start set, and each key read clears its own bit ("aR" is bit 0 through "sPCID"
        // bit 8), so a low bit that is still set means that key was absent.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activeRegulation = activeRegulationAdapter.fromJson(reader)
                    // inversion of only the specific bit position in the bitmap to indicate that the field has been set
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    // An explicit JSON null for "cMV" throws here, naming both the property and
                    // the key, because the property is non-null. An absent key is handled by the
                    // default instead.
                    complianceModuleVersion = complianceModuleVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "complianceModuleVersion",
                        "cMV",
                        reader,
                    )
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    subjectPreferenceCollectors = subjectPreferenceCollectorsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    subjectPreferences = subjectPreferencesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    complianceChecks = complianceChecksAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    nonIabVendors = nonIabVendorsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    localStorage = localStorageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    globalVendorList = globalVendorListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    selectedPreferenceCollectorId = selectedPreferenceCollectorIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                // Skip unknown names and use the fallback decoding behavior
                -1 -> {
                    // Unknown keys are consumed name and value together and then discarded, so
                    // they do not survive a read-and-write round trip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All nine fields present: every one of the low nine bits is cleared
        return if (mask0 == 0xfffffe00.toInt()) {
            // Example: a document with all nine keys leaves mask0 at 0xfffffe00 and takes this
            // direct path. The !! cannot fail here, because key 1 was read without throwing.
            PreferenceCollectorPayload(
                activeRegulation = activeRegulation,
                complianceModuleVersion = complianceModuleVersion!!,
                subjectPreferenceCollectors = subjectPreferenceCollectors,
                subjectPreferences = subjectPreferences,
                complianceChecks = complianceChecks,
                nonIabVendors = nonIabVendors,
                localStorage = localStorage,
                globalVendorList = globalVendorList,
                selectedPreferenceCollectorId = selectedPreferenceCollectorId,
            )
        } else {
            // The parameter types match the Kotlin synthetic constructor: the nine property types,
            // then an Int bitmask, then the default-constructor marker type.
            val localConstructor: Constructor<PreferenceCollectorPayload> = this.constructorRef ?: PreferenceCollectorPayload::class.java.getDeclaredConstructor(
                Regulations::class.java,
                String::class.java,
                List::class.java,
                Map::class.java,
                List::class.java,
                List::class.java,
                Map::class.java,
                GlobalVendorList::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

            // Kotlin treats each low bit that is still set as "use the default" for that
            // parameter. Example: if only "aR" and "cMV" are present, mask0 is 0xfffffffc, so bits
            // 2 to 8 remain set and the other seven properties take their defaults. If "cMV" is
            // missing, its null is replaced by "5.1.0". A key given as JSON null clears its bit,
            // so that null is passed through.
            localConstructor.newInstance(
                activeRegulation,
                complianceModuleVersion,
                subjectPreferenceCollectors,
                subjectPreferences,
                complianceChecks,
                nonIabVendors,
                localStorage,
                globalVendorList,
                selectedPreferenceCollectorId,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every key in the same order as options whenever the payload is non-null. A null
     * payload throws NullPointerException, so callers with nullable values must wrap the adapter
     * in nullSafe().
     */
    override fun toJson(
        writer: JsonWriter,
        value_: PreferenceCollectorPayload?,
    ) {
        (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")).run {
            writer.beginObject()

            writer.name("aR")
            activeRegulationAdapter.toJson(writer, activeRegulation)

            writer.name("cMV")
            complianceModuleVersionAdapter.toJson(writer, complianceModuleVersion)

            writer.name("sPC")
            subjectPreferenceCollectorsAdapter.toJson(writer, subjectPreferenceCollectors)

            writer.name("sP")
            subjectPreferencesAdapter.toJson(writer, subjectPreferences)

            writer.name("cC")
            complianceChecksAdapter.toJson(writer, complianceChecks)

            writer.name("nonIAB")
            nonIabVendorsAdapter.toJson(writer, nonIabVendors)

            writer.name("lS")
            localStorageAdapter.toJson(writer, localStorage)

            writer.name("gvl")
            globalVendorListAdapter.toJson(writer, globalVendorList)

            writer.name("sPCID")
            selectedPreferenceCollectorIdAdapter.toJson(writer, selectedPreferenceCollectorId)

            writer.endObject()
        }
    }

    /**
     * Yields "GeneratedJsonAdapter(PreferenceCollectorPayload)"; 48 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PreferenceCollectorPayload").append(')')
    }
}
