/*
 * Converts Vendor to and from JSON for Moshi under the keys in options, where legIntPurposes
 * stands for legitimateInterestPurposes. fromJson reads each value through a per-type delegate
 * adapter built from the given Moshi and holds it in a local. It also records in an int bitmask
 * which defaulted properties appeared. Once the object ends, it calls Vendor's primary constructor
 * if every defaulted property appeared. Otherwise it calls the Kotlin defaults constructor, found
 * by reflection and cached in constructorRef, and passes the mask so absent properties take their
 * declared defaults.
 */
package com.a11.compliance.core.data.internal.persistence.model.tcf

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VendorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Vendor>() {
    /**
     * The index selectName returns for a key is its position in this list, and fromJson's when
     * branches are numbered by it, so adding or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "purposes",
            "legIntPurposes",
            "flexiblePurposes",
            "specialPurposes",
            "deletedDate",
            "features",
            "specialFeatures",
            "overflow",
            "cookieMaxAgeSeconds",
            "usesCookies",
            "cookieRefresh",
            "usesNonCookieAccess",
            "dataRetention",
            "urls",
            "dataDeclaration",
            "deviceStorageDisclosureUrl",
        )
    /**
     * Delegates are resolved once per adapter instance; fromJson turns any null they return for a
     * non-null property into an unexpectedNull error.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The element type is boxed Integer because a Kotlin List<Int> holds boxed values; this one
     * delegate serves all seven List<Int> properties.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType,
            ),
            emptySet(),
            "purposes",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deletedDate")
    private val overflowAdapter: JsonAdapter<Overflow?> =
        moshi.adapter(Overflow::class.java, emptySet(), "overflow")
    /**
     * Boxed Long, so cookieMaxAgeSeconds can be held as null.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "cookieMaxAgeSeconds")
    /**
     * One boxed Boolean delegate is shared by usesCookies, cookieRefresh and usesNonCookieAccess,
     * each of which may be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "usesCookies")
    private val dataRetentionAdapter: JsonAdapter<DataRetention?> =
        moshi.adapter(DataRetention::class.java, emptySet(), "dataRetention")
    private val listOfUrlAdapter: JsonAdapter<List<Url>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Url::class.java,
            ),
            emptySet(),
            "urls",
        )

    /**
     * Filled on the first fromJson call that needs the defaults constructor. The volatile write
     * makes the stored reference visible to other threads; threads racing on first use each look
     * up the same signature.
     */
    @Volatile
    private var constructorRef: Constructor<Vendor>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Vendor)"

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Vendor {
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var flags = -1
        // Each local starts as null, meaning not seen; for nullable properties only the flag bit
        // tells an absent key from an explicit JSON null.
        var id: Int? = null
        var name: String? = null
        var purposes: List<Int>? = null
        var legIntPurposes: List<Int>? = null
        var flexiblePurposes: List<Int>? = null
        var specialPurposes: List<Int>? = null
        var deletedDate: String? = null
        var features: List<Int>? = null
        var specialFeatures: List<Int>? = null
        var overflow: Overflow? = null
        var cookieMaxAgeSeconds: Long? = null
        var usesCookies: Boolean? = null
        var cookieRefresh: Boolean? = null
        var usesNonCookieAccess: Boolean? = null
        var dataRetention: DataRetention? = null
        var urls: List<Url>? = null
        var dataDeclaration: List<Int>? = null
        var deviceStorageDisclosureUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 without consuming an unmatched key, which is why that branch
            // calls skipName before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // id and name have no defaults, so they clear no flag bit; an explicit JSON null
                // fails at once, and the error names both the Kotlin property and the JSON key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    purposes = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purposes", "purposes", reader)
                    // The bit position is the property's index among Vendor's constructor
                    // parameters (purposes is parameter 2, so 1 shl 2 = 0x4), which is the
                    // numbering the defaults constructor reads from the mask.
                    flags = flags and 0x4.inv()
                }
                3 -> {
                    legIntPurposes = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("legitimateInterestPurposes", "legIntPurposes", reader)
                    flags = flags and 0x8.inv()
                }
                4 -> {
                    flexiblePurposes = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("flexiblePurposes", "flexiblePurposes", reader)
                    flags = flags and 0x10.inv()
                }
                5 -> {
                    specialPurposes = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialPurposes", "specialPurposes", reader)
                    flags = flags and 0x20.inv()
                }
                6 -> {
                    // A JSON null is accepted and still clears the bit, so Vendor receives an
                    // explicit null, which equals its default.
                    deletedDate = nullableStringAdapter.fromJson(reader)
                    flags = flags and 0x40.inv()
                }
                7 -> {
                    features = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("features", "features", reader)
                    flags = flags and 0x80.inv()
                }
                8 -> {
                    specialFeatures = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialFeatures", "specialFeatures", reader)
                    flags = flags and 0x100.inv()
                }
                9 -> {
                    overflow = overflowAdapter.fromJson(reader)
                    flags = flags and 0x200.inv()
                }
                10 -> {
                    cookieMaxAgeSeconds = longAdapter.fromJson(reader)
                    flags = flags and 0x400.inv()
                }
                // These three Booleans have no default in Vendor, so they have no flag bit (bits
                // 11 to 13 stay set), and an absent key simply leaves null.
                11 -> usesCookies = booleanAdapter.fromJson(reader)
                12 -> cookieRefresh = booleanAdapter.fromJson(reader)
                13 -> usesNonCookieAccess = booleanAdapter.fromJson(reader)
                14 -> {
                    dataRetention = dataRetentionAdapter.fromJson(reader)
                    flags = flags and 0x4000.inv()
                }
                15 -> {
                    urls = listOfUrlAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("urls", "urls", reader)
                    flags = flags and 0x8000.inv()
                }
                16 -> {
                    dataDeclaration = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dataDeclaration", "dataDeclaration", reader)
                    flags = flags and 0x10000.inv()
                }
                17 -> {
                    deviceStorageDisclosureUrl = nullableStringAdapter.fromJson(reader)
                    flags = flags and 0x20000.inv()
                }
            }
        }
        // The whole object is consumed before any missing-property check, so a Vendor lacking id
        // is reported only after all its values have been read.
        reader.endObject()

        // All defaulted properties were present, so the primary constructor can be used directly.
        if (flags == -247805) {
            // The list casts cannot fail here, because a cleared bit means its branch either
            // assigned a non-null list or threw.
            return Vendor(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                purposes = purposes as List<Int>,
                legitimateInterestPurposes = legIntPurposes as List<Int>,
                flexiblePurposes = flexiblePurposes as List<Int>,
                specialPurposes = specialPurposes as List<Int>,
                deletedDate = deletedDate,
                features = features as List<Int>,
                specialFeatures = specialFeatures as List<Int>,
                overflow = overflow,
                cookieMaxAgeSeconds = cookieMaxAgeSeconds,
                usesCookies = usesCookies,
                cookieRefresh = cookieRefresh,
                usesNonCookieAccess = usesNonCookieAccess,
                dataRetention = dataRetention,
                urls = urls as List<Url>,
                dataDeclaration = dataDeclaration as List<Int>,
                deviceStorageDisclosureUrl = deviceStorageDisclosureUrl,
            )
        } else {
            // Otherwise the synthetic defaults constructor fills in the missing values.
            val localConstructor: Constructor<Vendor> =
                this.constructorRef
                    ?: Vendor::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        Overflow::class.java,
                        Long::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        DataRetention::class.java,
                        List::class.java,
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Absent properties are passed as null, followed by the mask and a null marker, and
            // the generated constructor uses the declared default wherever the mask bit is set.
            // For example, JSON with only id, name and purposes clears just bit 2, so the other
            // twelve defaulted properties get emptyList() or null. id is passed boxed, and
            // reflection unboxes it for the primitive int parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                purposes,
                legIntPurposes,
                flexiblePurposes,
                specialPurposes,
                deletedDate,
                features,
                specialFeatures,
                overflow,
                cookieMaxAgeSeconds,
                usesCookies,
                cookieRefresh,
                usesNonCookieAccess,
                dataRetention,
                urls,
                dataDeclaration,
                deviceStorageDisclosureUrl,
                flags,
                null,
            )
        }
    }

    /**
     * Writes all eighteen properties in declaration order under the keys fromJson reads. Null
     * values still go to their delegates, and the writer's serializeNulls setting decides whether
     * they are kept.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Vendor?,
    ) {
        // A null Vendor is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("purposes")
        listOfIntAdapter.toJson(writer, value_.purposes)
        // legitimateInterestPurposes goes out under legIntPurposes, matching the key fromJson
        // expects.
        writer.name("legIntPurposes")
        listOfIntAdapter.toJson(writer, value_.legitimateInterestPurposes)
        writer.name("flexiblePurposes")
        listOfIntAdapter.toJson(writer, value_.flexiblePurposes)
        writer.name("specialPurposes")
        listOfIntAdapter.toJson(writer, value_.specialPurposes)
        writer.name("deletedDate")
        nullableStringAdapter.toJson(writer, value_.deletedDate)
        writer.name("features")
        listOfIntAdapter.toJson(writer, value_.features)
        writer.name("specialFeatures")
        listOfIntAdapter.toJson(writer, value_.specialFeatures)
        writer.name("overflow")
        overflowAdapter.toJson(writer, value_.overflow)
        writer.name("cookieMaxAgeSeconds")
        longAdapter.toJson(writer, value_.cookieMaxAgeSeconds)
        writer.name("usesCookies")
        booleanAdapter.toJson(writer, value_.usesCookies)
        writer.name("cookieRefresh")
        booleanAdapter.toJson(writer, value_.cookieRefresh)
        writer.name("usesNonCookieAccess")
        booleanAdapter.toJson(writer, value_.usesNonCookieAccess)
        writer.name("dataRetention")
        dataRetentionAdapter.toJson(writer, value_.dataRetention)
        writer.name("urls")
        listOfUrlAdapter.toJson(writer, value_.urls)
        writer.name("dataDeclaration")
        listOfIntAdapter.toJson(writer, value_.dataDeclaration)
        writer.name("deviceStorageDisclosureUrl")
        nullableStringAdapter.toJson(writer, value_.deviceStorageDisclosureUrl)
        writer.endObject()
    }
}
