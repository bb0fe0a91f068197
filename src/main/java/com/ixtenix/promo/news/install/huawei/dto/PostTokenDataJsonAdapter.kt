/*
 * Converts PostTokenData to and from a JSON object with the keys client_secret, client_id and
 * grant_type, all read and written through one shared String adapter. fromJson walks the object's
 * names, keeps each value in a local and uses mask0 to record whether grant_type, the only
 * property with a default, was present. If it was, the data class constructor is called directly.
 * If not, the synthetic defaults constructor is looked up once, cached in constructorRef and
 * called with the mask so that Kotlin fills in the default. toJson writes the three keys in a
 * fixed order and refuses a null value.
 */
package com.ixtenix.promo.news.install.huawei.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Code written by the Moshi annotation processor. Edit at your peril.
class PostTokenDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostTokenData>() {
    /**
     * The order is significant: selectName returns the position of the matched key, so 0, 1 and 2
     * in fromJson stand for client_secret, client_id and grant_type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_secret",
        "client_id", "grant_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "clientSecret")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others. If two threads
     * race, both do the same lookup and the last one stores its result.
     */
    @Volatile
    private var constructorRef: Constructor<PostTokenData>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("PostTokenData").append(')') }

    override fun fromJson(reader: JsonReader): PostTokenData {
        var clientSecret: String? = null
        var clientId: String? = null
        var grantType: String? = null
        // Starts with every bit set. Reading grant_type clears bit 2, so the mask ends as -1 when
        // the key was missing and as -5 when it was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientSecret = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientSecret", "client_secret", reader)
                1 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                        "client_id", reader)
                2 -> {
                    grantType = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("grantType", "grant_type", reader)
                    // grant_type has a default value; clear its bit once it was read
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == (1 shl 2).inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PostTokenData(
                    clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret",
                            "client_secret", reader),
                    clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
                    grantType = grantType as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PostTokenData> = this.constructorRef
                    ?: PostTokenData::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bit 2 is still set in the mask here, so the defaults constructor ignores the null
            // grantType and uses its default value. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret", reader),
                    clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
                    grantType,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PostTokenData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_secret")
        stringAdapter.toJson(writer, value.clientSecret)
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.endObject()
    }
}
