/*
 * Converts PostLinkData to and from JSON under the keys declared by its @Json annotations.
 * fromJson tracks which defaulted keys it saw by clearing mask bits 2 to 4. If all three were
 * seen, it calls the constructor directly. Otherwise it calls the Kotlin defaults constructor,
 * found by reflection and cached. Both paths throw missingProperty when either required package
 * name is absent.
 */
package com.ixtenix.promo.news.install.huawei.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PostLinkDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PostLinkData>() {

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(PostLinkData)") }

    /**
     * Each key's index is the value selectName returns and must match the when branches below.
     */
    private val options = JsonReader.Options.of("callerPkgName", "pkgName", "detailType", "ts", "grant_type")

    /**
     * Used for all four String properties; the name passed only labels the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "callerPackageName")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timeStamp")

    @Volatile
    private var constructorCache: Constructor<PostLinkData>? = null

    override fun fromJson(reader: JsonReader): PostLinkData? {
        reader.beginObject()
        // Mask once every property with a default value has been read
        val mask0 = -29
        var callerPackageName: String? = null
        var packageName: String? = null
        var detailType: String? = null
        // If "ts" is absent, this 0 is passed on but bit 3 stays set, so the defaults constructor
        // computes the timestamp itself.
        var timeStamp = 0L
        var grantType: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Required properties clear no mask bit; whether they are present is checked
                // through their null locals after the loop.
                0 -> {
                    callerPackageName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("callerPackageName", "callerPkgName", reader)
                }

                1 -> {
                    packageName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("packageName", "pkgName", reader)
                }

                2 -> {
                    detailType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("detailType", "detailType", reader)
                    // Clearing bit 2 makes the constructor keep the value read here instead of the
                    // "5" default.
                    mask = mask and 4.inv()
                }

                3 -> {
                    timeStamp =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timeStamp", "ts", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    grantType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("grantType", "grant_type", reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // This path is taken only when detailType, ts and grant_type were all present. The casts
        // succeed because each of those branches either set a non-null value or threw.
        if (mask == mask0) {
            // The elvis result is discarded and the statement only throws. After it, the local is
            // smart-cast to non-null.
            callerPackageName
                ?: throw Util.missingProperty("callerPackageName", "callerPkgName", reader)
            packageName
                ?: throw Util.missingProperty("packageName", "pkgName", reader)
            return PostLinkData(
                callerPackageName, packageName, detailType as String, timeStamp, grantType as String
            )
        }
        // This path handles a partial object: it reuses the cached constructor if there is one,
        // and otherwise looks it up in the branch below. Both branches repeat the
        // required-property checks before calling newInstance.
        return constructorCache?.let {
            callerPackageName
                ?: throw Util.missingProperty(
                    "callerPackageName",
                    "callerPkgName",
                    reader
                )
            packageName
                ?: throw Util.missingProperty("packageName", "pkgName", reader)
            // For example, JSON with only callerPkgName and pkgName leaves mask at -1, giving
            // detailType "5", grantType "client_credentials" and the current time. With "ts"
            // added, mask is -9 and the parsed timestamp is kept.
            it.newInstance(callerPackageName, packageName, detailType, timeStamp, grantType, mask, null)
        }
            ?: with(PostLinkData::class.java) {
                // Five property parameters, then the Int mask, then the DefaultConstructorMarker
                // that marks the Kotlin defaults constructor.
                getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).let {
                    // The constructor is cached before the required checks run, so it stays cached
                    // even when this call throws missingProperty.
                    constructorCache = it
                    callerPackageName
                        ?: throw Util.missingProperty(
                            "callerPackageName",
                            "callerPkgName",
                            reader
                        )
                    packageName
                        ?: throw Util.missingProperty("packageName", "pkgName", reader)
                    it.newInstance(callerPackageName, packageName, detailType, timeStamp, grantType, mask, null)
                }
            }
    }

    /**
     * All five keys are always written, defaults included, so the output always carries "ts" and
     * "grant_type".
     */
    override fun toJson(writer: JsonWriter, value_: PostLinkData?) {
        val nonNullValue = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("callerPkgName")
        stringAdapter.toJson(writer, nonNullValue.callerPackageName)
        writer.name("pkgName")
        stringAdapter.toJson(writer, nonNullValue.packageName)
        writer.name("detailType")
        stringAdapter.toJson(writer, nonNullValue.detailType)
        writer.name("ts")
        longAdapter.toJson(writer, nonNullValue.timeStamp)
        writer.name("grant_type")
        stringAdapter.toJson(writer, nonNullValue.grantType)
        writer.endObject()
    }
}
