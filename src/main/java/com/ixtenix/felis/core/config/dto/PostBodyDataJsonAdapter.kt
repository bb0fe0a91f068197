/*
 * Converts PostBodyData to and from a JSON object keyed iAs, uD and aGD, handing each value to a
 * nested adapter obtained once from the supplied Moshi. fromJson scans the object a single time,
 * dispatching on the index selectName returns and keeping the last value of a repeated key.
 * installedApps and appData are required, while userData may be absent or null. toJson writes the
 * three names in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PostBodyDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PostBodyData>() {
    /**
     * The order here sets the indices used in fromJson: 0 is iAs, 1 is uD and 2 is aGD.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "iAs",
            "uD",
            "aGD",
        )

    /**
     * The parameterized type lets Moshi pick an adapter for the InstalledAppData elements rather
     * than for a raw List.
     */
    private val installedAppsAdapter: JsonAdapter<List<InstalledAppData>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InstalledAppData::class.java),
            emptySet(),
            "installedApps",
        )

    private val userDataAdapter: JsonAdapter<PostUserData?> =
        moshi.adapter(
            PostUserData::class.java,
            emptySet(),
            "userData",
        )

    private val appDataAdapter: JsonAdapter<AppData> =
        moshi.adapter(
            AppData::class.java,
            emptySet(),
            "appData",
        )

    override fun fromJson(reader: JsonReader): PostBodyData {
        var installedApps: List<InstalledAppData>? = null

        var userData: PostUserData? = null

        var appData: AppData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    installedApps =
                        installedAppsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "installedApps",
                                "iAs",
                                reader,
                            )

                // There is no null check, so an explicit null and a missing uD both leave userData
                // null.
                1 -> userData = userDataAdapter.fromJson(reader)
                2 ->
                    appData =
                        appDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "appData",
                                "aGD",
                                reader,
                            )

                -1 -> {
                    // An unrecognised name gives -1, and both the name and its value are skipped
                    // so reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key throws missingProperty here, unlike unexpectedNull above for an
        // explicit null; for example, {"iAs":[]} fails for aGD.
        return PostBodyData(
            installedApps = installedApps ?: throw Util.missingProperty("installedApps", "iAs", reader),
            userData = userData,
            appData = appData ?: throw Util.missingProperty("appData", "aGD", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PostBodyData?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iAs")
        installedAppsAdapter.toJson(writer, value_.installedApps)
        writer.name("uD")
        userDataAdapter.toJson(writer, value_.userData)
        writer.name("aGD")
        appDataAdapter.toJson(writer, value_.appData)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PostBodyData").append(')')
    }
}
