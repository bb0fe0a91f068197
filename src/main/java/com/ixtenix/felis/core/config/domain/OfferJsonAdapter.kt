/*
 * Converts Offer to and from JSON with Moshi's streaming reader and writer. fromJson walks the
 * object once, matching each key to its index in options and keeping values in locals. It tracks
 * in mask0 whether videoCap, the only property with a default, was seen. After the loop it checks
 * the six required values and builds the Offer, either directly or through Kotlin's
 * default-argument constructor, found by reflection and kept in constructorCache. toJson writes
 * all fourteen properties in a fixed order. Each field adapter is fetched once, when the adapter
 * is created, and shared by every property of the same type.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class OfferJsonAdapter(moshi: Moshi) : JsonAdapter<Offer>() {
    /**
     * selectName returns a key's position in this list, or -1 for any other key, so this order
     * must match the when branches in fromJson; toJson writes its names directly and does not use
     * this list.
     */
    private val options = Options.of(
        "id", "appId", "advertisedAppIdPrefix", "actionUrl", "clickUrl", "iconUrl", "videoUrl",
        "videoCap", "videoCreativeUrl", "name", "badgeType", "impressionUrl", "signature", "payload"
    )

    /**
     * Reads id as a primitive Int; a JSON null for id is turned into an error in fromJson rather
     * than stored.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by the five required strings: appId, advertisedAppIdPrefix, actionUrl, clickUrl and
     * name.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "appId")

    /**
     * Shared by the seven optional strings, where a JSON null is stored as null.
     */
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "iconUrl")

    /**
     * Used only for videoCap; the boxed Int type lets an explicit JSON null through as null.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "videoCap")

    /**
     * Holds the reflective default-argument constructor after its first lookup, and is volatile so
     * other threads see it once written. Two threads may both look it up before either stores it,
     * and each finds the same constructor.
     */
    @Volatile
    private var constructorCache: Constructor<Offer>? = null

    /**
     * The capacity of 27 is the exact length of GeneratedJsonAdapter(Offer): 21 characters for the
     * prefix, 5 for the name and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(27) {
        append("GeneratedJsonAdapter(")
        append("Offer")
        append(')')
    }

    /**
     * Fails if the next token is not an object, if a required key is absent, or if a required key
     * holds null. When a key repeats, the last value read is kept.
     */
    override fun fromJson(reader: JsonReader): Offer {
        var id: Int? = null
        var appId: String? = null
        var advertisedAppIdPrefix: String? = null
        var actionUrl: String? = null
        var clickUrl: String? = null
        var iconUrl: String? = null
        var videoUrl: String? = null
        var videoCap: Int? = null
        var videoCreativeUrl: String? = null
        var name: String? = null
        var badgeType: String? = null
        var impressionUrl: String? = null
        var signature: String? = null
        var payload: String? = null

        // Every bit starts set. Bit 7 (0x80) matches videoCap, the eighth constructor parameter,
        // and is cleared only when that key is read. A set bit tells Kotlin's default constructor
        // to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once; an id key that never appears fails only
                    // after the loop.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    appId = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("appId", "appId", reader)
                }
                2 -> {
                    advertisedAppIdPrefix = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "advertisedAppIdPrefix",
                            "advertisedAppIdPrefix",
                            reader
                        )
                }
                3 -> {
                    actionUrl = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("actionUrl", "actionUrl", reader)
                }
                4 -> {
                    clickUrl = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("clickUrl", "clickUrl", reader)
                }
                5 -> {
                    // NULLABLE KOTLIN/JAVA PROPERTY, KEEP GOING
                    iconUrl = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    // NULLABLE KOTLIN/JAVA PROPERTY, KEEP GOING
                    videoUrl = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    // NULLABLE KOTLIN/JAVA PROPERTY, KEEP GOING
                    videoCap = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null. So "videoCap": null gives
                    // videoCap = null, while a missing key leaves the bit set and gives the
                    // default 2.
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    // NULLABLE KOTLIN/JAVA PROPERTY, KEEP GOING
                    videoCreativeUrl = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("name", "name", reader)
                }
                10 -> {
                    // NULLABLE KOTLIN/JAVA PROPERTY, KEEP GOING
                    badgeType = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    // NULLABLE KOTLIN/JAVA PROPERTY, KEEP GOING
                    impressionUrl = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    // NULLABLE KOTLIN/JAVA PROPERTY, KEEP GOING
                    signature = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    // NULLABLE KOTLIN/JAVA PROPERTY, KEEP GOING
                    payload = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // UNKNOWN NAME, SKIP IT
                    reader.skipName()
                    // skipName alone would leave the value as the next token; skipValue consumes
                    // it, nested objects or arrays included, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing document continues after
        // this object.
        reader.endObject()
        // 0xFFFFFF7F is -1 with only bit 7 cleared, which means videoCap was present; no other
        // parameter has a default, so no other bit is ever cleared. Example: a body with
        // "videoCap":3 takes this branch, and the same body without videoCap leaves mask0 at -1
        // and takes the reflective branch.
        return if (mask0 == 0xFFFFFF7F.toInt()) {
            // NO DEFAULT VALUES NEEDED, WE CAN DIRECTLY INVOKE
            if (id == null) throw missingProperty("id", "id", reader)
            if (appId == null) throw missingProperty("appId", "appId", reader)
            if (advertisedAppIdPrefix == null) throw missingProperty(
                "advertisedAppIdPrefix",
                "advertisedAppIdPrefix",
                reader
            )
            if (actionUrl == null) throw missingProperty("actionUrl", "actionUrl", reader)
            if (clickUrl == null) throw missingProperty("clickUrl", "clickUrl", reader)
            if (name == null) throw missingProperty("name", "name", reader)
            Offer(
                id, appId, advertisedAppIdPrefix, actionUrl, clickUrl, iconUrl, videoUrl, videoCap,
                videoCreativeUrl, name, badgeType, impressionUrl, signature, payload
            )
        } else {
            // HAVING DEFAULT PROPERTIES, CHECK THE REFLECTION CACHE FOR CONSTRUCTOR
            val localConstructor = this.constructorCache ?: Offer::class
                .java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorCache = it }

            // The constructor lookup above runs before these checks, so it is cached even when a
            // required key turns out to be missing. Its parameter list mirrors Offer's fourteen in
            // order, followed by the Int mask and the marker type.
            if (id == null) throw missingProperty("id", "id", reader)
            if (appId == null) throw missingProperty("appId", "appId", reader)
            if (advertisedAppIdPrefix == null) throw missingProperty(
                "advertisedAppIdPrefix",
                "advertisedAppIdPrefix",
                reader
            )
            if (actionUrl == null) throw missingProperty("actionUrl", "actionUrl", reader)
            if (clickUrl == null) throw missingProperty("clickUrl", "clickUrl", reader)
            if (name == null) throw missingProperty("name", "name", reader)
            // mask0 fills the mask slot and null fills the marker slot. With bit 7 set, the
            // constructor replaces the videoCap passed as null with 2. newInstance wraps any
            // exception thrown inside Offer's constructor in an InvocationTargetException.
            localConstructor.newInstance(
                id, appId, advertisedAppIdPrefix, actionUrl, clickUrl, iconUrl, videoUrl,
                videoCap, videoCreativeUrl, name, badgeType, impressionUrl, signature,
                payload, mask0, null
            )
        }
    }

    /**
     * Writes each property under its JSON name, in declaration order. With the writer's default
     * settings, a null optional value is dropped together with its name. A null videoCap is
     * therefore not written, and it reads back as 2, not null.
     */
    override fun toJson(writer: JsonWriter, value: Offer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)

        writer.name("advertisedAppIdPrefix")
        stringAdapter.toJson(writer, value.advertisedAppIdPrefix)

        writer.name("actionUrl")
        stringAdapter.toJson(writer, value.actionUrl)

        writer.name("clickUrl")
        stringAdapter.toJson(writer, value.clickUrl)

        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)

        writer.name("videoUrl")
        nullableStringAdapter.toJson(writer, value.videoUrl)

        writer.name("videoCap")
        nullableIntAdapter.toJson(writer, value.videoCap)

        writer.name("videoCreativeUrl")
        nullableStringAdapter.toJson(writer, value.videoCreativeUrl)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("badgeType")
        nullableStringAdapter.toJson(writer, value.badgeType)

        writer.name("impressionUrl")
        nullableStringAdapter.toJson(writer, value.impressionUrl)

        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)

        writer.name("payload")
        nullableStringAdapter.toJson(writer, value.payload)

        writer.endObject()
    }
}
