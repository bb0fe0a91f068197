/*
 * Converts RtbRequest objects to and from JSON objects with Moshi, mapping short wire keys such as
 * "tmax", "imp" and "wseat" onto longer property names. The Moshi instance supplies adapters for
 * strings, boxed ints, untyped maps, impression lists and string sets once, at construction, and
 * fields of the same type share them. fromJson reads keys in any order into locals and clears one
 * bit per key in a mask. It then builds the object with the primary constructor when all twenty
 * keys appeared, or otherwise through a defaults constructor that it looks up by reflection and
 * caches. toJson writes every property under its wire key in a fixed order.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RtbRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RtbRequest>() {
    /**
     * selectName returns the position of a key in this list, so this order fixes the case numbers
     * in fromJson and the bit each key clears; inserting a name in the middle would shift every
     * later case and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "test", "tmax", "app", "device", "ext", "imp", "user",
        "regs", "source", "site", "at", "wseat", "bseat", "allimps", "cur", "wlang", "bcat", "badv", "bapp")

    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses the boxed Integer type so a JSON null reads as null rather than failing; this one
     * adapter also reads and writes "tmax", "at" and "allimps".
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "test")

    /**
     * Map values are untyped, so nested JSON arrives as Moshi's default Object forms (a nested
     * number comes back as a Double); app, device, ext, user, regs, source and site share this
     * adapter.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, Any::class.java), emptySet(), "app")

    private val impressionsAdapter: JsonAdapter<List<Impression>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Impression::class.java), emptySet(), "impressions")

    /**
     * The seven set-valued keys wseat, bseat, cur, wlang, bcat, badv and bapp share this adapter;
     * a string repeated in the JSON array collapses to one entry in the set.
     */
    private val stringSetAdapter: JsonAdapter<Set<String>?> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(), "seatsWhiteList")

    /**
     * Filled lazily on the first object that lacks some key. The field is volatile so other
     * threads see the stored constructor. Concurrent first calls may each do the lookup, and the
     * last write wins with an equal value.
     */
    @Volatile
    private var constructorCache: Constructor<RtbRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RtbRequest)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RtbRequest {
        reader.beginObject()

        var id: String? = null
        var test: Int? = null
        var maxExchangeTimeMillis: Int? = null
        var app: Map<String, Any>? = null
        var device: Map<String, Any>? = null
        var extension: Map<String, Any>? = null
        var impressions: List<Impression>? = null
        var user: Map<String, Any>? = null
        var regulations: Map<String, Any>? = null
        var source: Map<String, Any>? = null
        var site: Map<String, Any>? = null
        var auctionType: Int? = null
        var seatsWhiteList: Set<String>? = null
        var seatsBlackList: Set<String>? = null
        var allImpressions: Int? = null
        var allowedCurrencies: Set<String>? = null
        var languageWhiteList: Set<String>? = null
        var blockedCategories: Set<String>? = null
        var blockedAdvertisersByDomain: Set<String>? = null
        var blockedApplications: Set<String>? = null

        // Starts with all 32 bits set, and key n clears bit n, so after the loop a set bit among
        // the low 20 marks a property absent from the JSON. An explicit JSON null still clears its
        // bit, so null is passed instead of the default. A repeated key overwrites the earlier
        // value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    // Both the name and its whole value must be skipped so the reader stays
                    // positioned at the next key, even when the unknown value is a nested object
                    // or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    test = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    maxExchangeTimeMillis = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    app = mapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    device = mapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    extension = mapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    impressions = impressionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    user = mapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    regulations = mapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    source = mapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    site = mapAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    auctionType = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    seatsWhiteList = stringSetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    seatsBlackList = stringSetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    allImpressions = intAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    allowedCurrencies = stringSetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    languageWhiteList = stringSetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    blockedCategories = stringSetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    blockedAdvertisersByDomain = stringSetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    blockedApplications = stringSetAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be used directly.
        return if (mask0 == 0xfff00000.toInt()) {
            RtbRequest(
                id,
                test,
                maxExchangeTimeMillis,
                app,
                device,
                extension,
                impressions,
                user,
                regulations,
                source,
                site,
                auctionType,
                seatsWhiteList,
                seatsBlackList,
                allImpressions,
                allowedCurrencies,
                languageWhiteList,
                blockedCategories,
                blockedAdvertisersByDomain,
                blockedApplications
            )
        } else {
            // When some key was absent, the constructor taking the 20 values plus an int mask and
            // a marker is used, and each set bit makes it use that parameter's declared default.
            // The erased classes must follow the primary constructor's order, or the lookup throws
            // NoSuchMethodException on first use. Example: JSON holding only "id" and "imp" clears
            // bits 0 and 6, leaving 0xffffffbe, so the other eighteen properties take their
            // defaults.
            val localConstructor: Constructor<RtbRequest> = this.constructorCache ?:
                RtbRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    List::class.java,
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaObjectType,
                    Set::class.java,
                    Set::class.java,
                    Int::class.javaObjectType,
                    Set::class.java,
                    Set::class.java,
                    Set::class.java,
                    Set::class.java,
                    Set::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@RtbRequestJsonAdapter.constructorCache = this }
            // The trailing null fills the marker parameter. The locals of absent properties are
            // still null here, but the constructor ignores them because their bits are set.
            localConstructor.newInstance(
                id,
                test,
                maxExchangeTimeMillis,
                app,
                device,
                extension,
                impressions,
                user,
                regulations,
                source,
                site,
                auctionType,
                seatsWhiteList,
                seatsBlackList,
                allImpressions,
                allowedCurrencies,
                languageWhiteList,
                blockedCategories,
                blockedAdvertisersByDomain,
                blockedApplications,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RtbRequest?) {
        // The adapter refuses null values; callers that need to write a null request must wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including null-valued ones, and whether those nulls reach the
        // output depends on the writer's serializeNulls setting. The names match the options list,
        // so a written object reads back into the same properties.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("test")
        intAdapter.toJson(writer, value_.test)
        writer.name("tmax")
        intAdapter.toJson(writer, value_.maxExchangeTimeMillis)
        writer.name("app")
        mapAdapter.toJson(writer, value_.app)
        writer.name("device")
        mapAdapter.toJson(writer, value_.device)
        writer.name("ext")
        mapAdapter.toJson(writer, value_.extension)
        writer.name("imp")
        impressionsAdapter.toJson(writer, value_.impressions)
        writer.name("user")
        mapAdapter.toJson(writer, value_.user)
        writer.name("regs")
        mapAdapter.toJson(writer, value_.regulations)
        writer.name("source")
        mapAdapter.toJson(writer, value_.source)
        writer.name("site")
        mapAdapter.toJson(writer, value_.site)
        writer.name("at")
        intAdapter.toJson(writer, value_.auctionType)
        writer.name("wseat")
        stringSetAdapter.toJson(writer, value_.seatsWhiteList)
        writer.name("bseat")
        stringSetAdapter.toJson(writer, value_.seatsBlackList)
        writer.name("allimps")
        intAdapter.toJson(writer, value_.allImpressions)
        writer.name("cur")
        stringSetAdapter.toJson(writer, value_.allowedCurrencies)
        writer.name("wlang")
        stringSetAdapter.toJson(writer, value_.languageWhiteList)
        writer.name("bcat")
        stringSetAdapter.toJson(writer, value_.blockedCategories)
        writer.name("badv")
        stringSetAdapter.toJson(writer, value_.blockedAdvertisersByDomain)
        writer.name("bapp")
        stringSetAdapter.toJson(writer, value_.blockedApplications)
        writer.endObject()
    }
}
