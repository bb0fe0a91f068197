/*
 * Reads and writes AdInfoEventData as a JSON object of ten named properties, using one Moshi
 * adapter per property type. fromJson matches names by index, fills nullable locals and clears a
 * bit in mask0 for each optional property it sees. It then calls the constructor directly if every
 * optional property appeared; otherwise it calls a reflected default-argument constructor, cached
 * in constructorRef. toJson writes the same names in a fixed order and never touches
 * revenueSourcePrecision.
 */
package com.ixtenix.inventory.navidad.core.events.types

import app.ads.AdEnums
import ads.AdEventType
import ads.PricePrecision
import ads.RevenueSource
import ads.RevenueSourcePrecision
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdInfoEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdInfoEventData>() {
    /**
     * selectName returns a name's index in this list, so the when branches in fromJson depend on
     * this exact order; lifetimeRevenue is listed under its JSON name "ltv".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adSelectorId",
            "requestId", "revenuePartner", "revenueSource", "priceCurrency", "pricePrecision",
            "price", "type", "ltv", "sequence")

    /**
     * The third argument names the property in Moshi's error messages. This adapter serves
     * adSelectorId alone, while nullableStringAdapter is shared by the four optional strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "adSelectorId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "requestId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "revenuePartner")

    private val revenueSourceAdapter: JsonAdapter<RevenueSource?> =
            moshi.adapter<RevenueSource?>(RevenueSource::class.java, emptySet(), "revenueSource")

    private val pricePrecisionAdapter: JsonAdapter<PricePrecision?> =
            moshi.adapter<PricePrecision?>(PricePrecision::class.java, emptySet(), "pricePrecision")

    private val typeAdapter: JsonAdapter<AdEventType> =
            moshi.adapter<AdEventType>(AdEventType::class.java, emptySet(), "type")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "sequence")

    /**
     * This is filled on the first fromJson that needs defaults and reused afterwards. Two racing
     * threads may each do the reflection, but both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AdInfoEventData>? = null

    override fun toString(): String = AdEnums.buildChecked(37, "GeneratedJsonAdapter(AdInfoEventData)", "toString(...)")

    override fun fromJson(reader: JsonReader): AdInfoEventData {
        var adSelectorId: String? = null
        var requestId: Long? = null
        var revenuePartner: String? = null
        var revenueSource: RevenueSource? = null
        var priceCurrency: String? = null
        var pricePrecision: PricePrecision? = null
        var price: String? = null
        var type: AdEventType? = null
        var lifetimeRevenue: String? = null
        var sequence: Int? = null
        // Bit n stands for constructor parameter n (adSelectorId is 0, revenueSourcePrecision is
        // 4, sequence is 10), and a set bit makes the synthetic constructor use that parameter's
        // default. Starting at -1 sets every bit, and only optional properties clear theirs.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here; an absent one fails
                // only at construction, through missingProperty.
                0 -> adSelectorId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adSelectorId", "adSelectorId", reader)
                1 -> requestId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                2 -> {
                    revenuePartner = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as supplied; the default is also null, so the result is the same.
                    mask0 = mask0 and 0x4.inv()
            }
                3 -> {
                    revenueSource = revenueSourceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
            }
                4 -> {
                    priceCurrency = nullableStringAdapter.fromJson(reader)
                    // priceCurrency is option 4 but constructor parameter 5, because the transient
                    // revenueSourcePrecision holds parameter 4 and has no JSON name; hence the bit
                    // is 0x20, not 0x10.
                    mask0 = mask0 and 0x20.inv()
            }
                5 -> {
                    pricePrecision = pricePrecisionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
            }
                6 -> {
                    price = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
            }
                7 -> type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                8 -> {
                    lifetimeRevenue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
            }
                9 -> {
                    sequence = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Unknown names, including revenueSourcePrecision if present, are skipped
                    // together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Every optional JSON property was read, so only the transient default is still needed
        return if (mask0 == -1773)
        {
            // The seven optional bits sum to 4+8+32+64+128+512+1024 = 1772, and -1 with them
            // cleared is -1773. This branch therefore runs only when every optional name appeared;
            // bit 0x10 stays set in either case.
            AdInfoEventData (
                adSelectorId = adSelectorId ?: throw Util.missingProperty("adSelectorId", "adSelectorId", reader),
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                revenuePartner = revenuePartner,
                revenueSource = revenueSource,
                priceCurrency = priceCurrency,
                pricePrecision = pricePrecision,
                price = price,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                lifetimeRevenue = lifetimeRevenue,
                sequence = sequence,
            )
        }
        else {
                // The parameter list must match the synthetic constructor exactly: the eleven
                // property types in declaration order, then the Int mask, then the
                // default-constructor marker. Reordering or retyping a property in AdInfoEventData
                // means updating both this list and the mask bits.
                val localConstructor = constructorRef
                        ?: AdInfoEventData::class.java
                            .getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
                            String::class.java, RevenueSource::class.java, RevenueSourcePrecision::class.java, String::class.java,
                            PricePrecision::class.java, String::class.java, AdEventType::class.java, String::class.java,
                            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
                // The null in the revenueSourcePrecision slot is replaced by PARTNER_UNKNOWN
                // because bit 0x10 is still set in mask0; the trailing null fills the marker
                // parameter.
                return localConstructor.newInstance(
                    adSelectorId ?: throw Util.missingProperty("adSelectorId", "adSelectorId", reader),
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    revenuePartner,
                    revenueSource,
                    null,
                    priceCurrency,
                    pricePrecision,
                    price,
                    type ?: throw Util.missingProperty("type", "type", reader),
                    lifetimeRevenue,
                    sequence,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdInfoEventData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All ten names are written in options order, with lifetimeRevenue as "ltv". Null values
        // go through the nullable adapters, and a writer with serializeNulls off drops such a name
        // along with its null.
        writer.beginObject()
        writer.name("adSelectorId")
        stringAdapter.toJson(writer, value.adSelectorId)
        writer.name("requestId")
        longAdapter.toJson(writer, value.requestId)
        writer.name("revenuePartner")
        nullableStringAdapter.toJson(writer, value.revenuePartner)
        writer.name("revenueSource")
        revenueSourceAdapter.toJson(writer, value.revenueSource)
        writer.name("priceCurrency")
        nullableStringAdapter.toJson(writer, value.priceCurrency)
        writer.name("pricePrecision")
        pricePrecisionAdapter.toJson(writer, value.pricePrecision)
        writer.name("price")
        nullableStringAdapter.toJson(writer, value.price)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("ltv")
        nullableStringAdapter.toJson(writer, value.lifetimeRevenue)
        writer.name("sequence")
        nullableIntAdapter.toJson(writer, value.sequence)
        writer.endObject()
    }
}
