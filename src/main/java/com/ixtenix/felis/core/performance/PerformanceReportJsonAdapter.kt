/*
 * Converts PerformanceReport to and from JSON objects with the short keys a, iFl, oV, bN, bT and
 * dM. fromJson fills six nullable locals in any key order and skips unknown keys. It builds the
 * report only if all six keys were present. toJson writes all six keys in a fixed order.
 */
package com.ixtenix.felis.core.performance

import app.ads.AdEnums
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for PerformanceReport.
 */
class PerformanceReportJsonAdapter(moshi: Moshi) : JsonAdapter<PerformanceReport>() {

    /**
     * selectName returns a key's position in this list, which must match the when branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of(
        "a",
        "iFl",
        "oV",
        "bN",
        "bT",
        "dM"
    )

    private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet(), "loadTimeMs")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "isFirstLaunch")
    /**
     * Shared by osVersion, buildNumber, buildType and deviceModel.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "osVersion")

    override fun toString() = AdEnums.buildChecked(39, "GeneratedJsonAdapter(PerformanceReport)", "toString(...)")

    override fun fromJson(reader: JsonReader): PerformanceReport {
        reader.beginObject()
        // Each local stays null until its key is read, which is how the end of fromJson tells a
        // missing key from a present one.
        var loadTimeMs: Float? = null
        var isFirstLaunch: Boolean? = null
        var osVersion: String? = null
        var buildNumber: String? = null
        var buildType: String? = null
        var deviceModel: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any field throws at once through unexpectedNull,
                    // naming both the Kotlin property and its JSON key; if a key appears twice,
                    // the later value wins.
                    loadTimeMs = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadTimeMs", "a", reader)
                }
                1 -> {
                    isFirstLaunch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFirstLaunch", "iFl", reader)
                }
                2 -> {
                    osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion", "oV", reader)
                }
                3 -> {
                    buildNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buildNumber", "bN", reader)
                }
                4 -> {
                    buildType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buildType", "bT", reader)
                }
                5 -> {
                    deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel", "dM", reader)
                }
            }
        }
        reader.endObject()
        // Every field is required, and the locals are checked in constructor order, so the first
        // null one throws missingProperty; an object lacking both oV and dM reports oV.
        return PerformanceReport(
            loadTimeMs = loadTimeMs ?: throw Util.missingProperty("loadTimeMs", "a", reader),
            isFirstLaunch = isFirstLaunch ?: throw Util.missingProperty("isFirstLaunch", "iFl", reader),
            osVersion = osVersion ?: throw Util.missingProperty("osVersion", "oV", reader),
            buildNumber = buildNumber ?: throw Util.missingProperty("buildNumber", "bN", reader),
            buildType = buildType ?: throw Util.missingProperty("buildType", "bT", reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "dM", reader)
        )
    }

    /**
     * Writes the same short keys that fromJson reads, so its output can be read back by fromJson;
     * a null report is rejected before anything is written.
     */
    override fun toJson(writer: JsonWriter, value: PerformanceReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("a")
        floatAdapter.toJson(writer, value.loadTimeMs)
        writer.name("iFl")
        booleanAdapter.toJson(writer, value.isFirstLaunch)
        writer.name("oV")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("bN")
        stringAdapter.toJson(writer, value.buildNumber)
        writer.name("bT")
        stringAdapter.toJson(writer, value.buildType)
        writer.name("dM")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.endObject()
    }
}
