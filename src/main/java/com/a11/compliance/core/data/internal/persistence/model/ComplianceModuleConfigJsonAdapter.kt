/*
 * Reads and writes ComplianceModuleConfig as a JSON object keyed by the short names in options.
 * Each field is handled by a Moshi adapter resolved once in the constructor. fromJson seeds every
 * field with the data class default, replaces it from matching keys in any order, and skips
 * unknown keys. No key is required, so an empty object yields null fields and the default version
 * string. toJson writes all five keys in options order.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
class ComplianceModuleConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ComplianceModuleConfig>() {
    /**
     * Position fixes the index selectName returns, from aR at 0 through cC at 4, and the when
     * branches in fromJson match on it.
     */
    private val options: Options =
        Options.of(
            "aR",
            "cMV",
            "sPC",
            "sP",
            "cC",
        )

    /**
     * Declared nullable: whatever this adapter returns for aR, including null, is stored
     * unchanged.
     */
    private val activeRegulationAdapter: JsonAdapter<Regulations?> = moshi.adapter(Regulations::class.java, emptySet(), "activeRegulation")

    private val complianceModuleVersionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "complianceModuleVersion")

    private val subjectPreferenceCollectorsAdapter: JsonAdapter<List<SubjectPreferenceCollector>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SubjectPreferenceCollector::class.java),
        emptySet(),
        "subjectPreferenceCollectors",
    )

    /**
     * Typed as a mutable map to fit the var property; in JSON it is an object from string keys to
     * SubjectPreference values.
     */
    private val subjectPreferencesAdapter: JsonAdapter<MutableMap<String, SubjectPreference>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, SubjectPreference::class.java),
        emptySet(),
        "subjectPreferences",
    )

    private val complianceChecksAdapter: JsonAdapter<List<ComplianceCheck>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ComplianceCheck::class.java), emptySet(), "complianceChecks")

    override fun fromJson(reader: JsonReader): ComplianceModuleConfig? {
        var activeRegulation: Regulations? = null
        // Must match the default in ComplianceModuleConfig, or a config read without cMV would
        // differ from one built with no arguments.
        var complianceModuleVersion: String = "5.1.0"
        var subjectPreferenceCollectors: List<SubjectPreferenceCollector>? = null
        var subjectPreferences: MutableMap<String, SubjectPreference>? = null
        var complianceChecks: List<ComplianceCheck>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> activeRegulation = activeRegulationAdapter.fromJson(reader)
                // The version is the only field here that rejects an explicit null.
                1 ->
                    complianceModuleVersion =
                        complianceModuleVersionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("complianceModuleVersion", "cMV", reader)

                2 -> subjectPreferenceCollectors = subjectPreferenceCollectorsAdapter.fromJson(reader)
                3 -> subjectPreferences = subjectPreferencesAdapter.fromJson(reader)
                4 -> complianceChecks = complianceChecksAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ComplianceModuleConfig(
            activeRegulation = activeRegulation,
            complianceModuleVersion = complianceModuleVersion,
            subjectPreferenceCollectors = subjectPreferenceCollectors,
            subjectPreferences = subjectPreferences,
            complianceChecks = complianceChecks,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ComplianceModuleConfig?,
    ) {
        // A null root is refused; wrap with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aR")
        activeRegulationAdapter.toJson(writer, value_.activeRegulation)
        writer.name("cMV")
        complianceModuleVersionAdapter.toJson(writer, value_.complianceModuleVersion)
        writer.name("sPC")
        subjectPreferenceCollectorsAdapter.toJson(writer, value_.subjectPreferenceCollectors)
        writer.name("sP")
        subjectPreferencesAdapter.toJson(writer, value_.subjectPreferences)
        writer.name("cC")
        complianceChecksAdapter.toJson(writer, value_.complianceChecks)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComplianceModuleConfig)"
}
