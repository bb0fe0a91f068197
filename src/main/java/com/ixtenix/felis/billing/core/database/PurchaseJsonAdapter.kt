/*
 * Converts Purchase to and from JSON objects keyed by the same short names as the database
 * columns. Reading stores each key's value in a nullable local, throws on an explicit null for a
 * non-null property, then checks that required keys appeared before building the object. id is the
 * only property with a default, and a bit mask records whether it was read. If it was, the primary
 * constructor is called directly; otherwise the Kotlin defaults constructor is found by
 * reflection, cached in constructorRef and given the mask. Writing emits all eleven keys in a
 * fixed order.
 */
package com.ixtenix.felis.billing.core.database

import app.billing.db.PurchaseState
import app.billing.db.VerificationState
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [Purchase].
 */
class PurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<Purchase>() {

    /**
     * selectName returns the position of the matched key in this list, so the numbered when
     * branches in fromJson depend on this exact order; a key that is not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "pId",
        "tId",
        "t",
        "p",
        "prS",
        "vS",
        "vD",
        "iP",
        "c",
        "pT",
    )

    /**
     * The third argument names the property in Moshi's error messages; the primitive types are
     * used for id and isPromotional because those constructor parameters are non-null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "productId",
    )

    /**
     * This is the same String lookup as stringAdapter, but a JSON null is kept here, so it serves
     * all four optional strings: tId, p, c and pT.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "transactionId",
    )

    private val processorStateAdapter: JsonAdapter<PurchaseState> = moshi.adapter(
        PurchaseState::class.java,
        emptySet(),
        "processorState",
    )

    private val verificationStateAdapter: JsonAdapter<VerificationState> = moshi.adapter(
        VerificationState::class.java,
        emptySet(),
        "verificationState",
    )

    /**
     * Declared nullable because vD may be null or absent; in either case verificationData stays
     * null.
     */
    private val verificationDataAdapter: JsonAdapter<PurchaseVerificationDataImpl?> = moshi.adapter(
        PurchaseVerificationDataImpl::class.java,
        emptySet(),
        "verificationData",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isPromotional",
    )

    @Volatile
    private var constructorRef: Constructor<Purchase>? = null
    override fun fromJson(reader: JsonReader): Purchase? {
        // id starts at its default of 0 so the direct branch can use it without a separate
        // presence check; the other locals start as null, which means the key has not appeared
        // yet.
        var id: Long? = 0
        var productId: String? = null
        var transactionId: String? = null
        var token: String? = null
        var payload: String? = null
        var processorState: PurchaseState? = null
        var verificationState: VerificationState? = null
        var verificationData: PurchaseVerificationDataImpl? = null
        var isPromotional: Boolean? = null
        var custom: String? = null
        var paymentType: String? = null
        // A set bit i means constructor parameter i takes its default; -1 sets every bit, and
        // reading id clears only bit 0, which gives 0xfffffffe.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = 0xfffffffe.toInt()
                }
                // An explicit JSON null for a required key throws at once, naming both the
                // property and its key; a key that never appears is only caught after the loop.
                1 -> productId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("productId", "pId", reader)
                // Optional properties accept JSON null, and a repeated key overwrites the value
                // read earlier.
                2 -> transactionId = nullableStringAdapter.fromJson(reader)
                3 -> token = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("token", "t", reader)
                4 -> payload = nullableStringAdapter.fromJson(reader)
                5 -> processorState = processorStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("processorState", "prS", reader)
                6 -> verificationState = verificationStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("verificationState", "vS", reader)
                7 -> verificationData = verificationDataAdapter.fromJson(reader)
                8 -> isPromotional = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isPromotional", "iP", reader)
                9 -> custom = nullableStringAdapter.fromJson(reader)
                10 -> paymentType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because only id has a default, mask is either -1 (id absent) or 0xfffffffe (id read); no
        // other value can occur.
        return when (mask) {
            0xfffffffe.toInt() -> {
                // All parameters with default values are present, invoke the constructor directly.
                productId ?: throw Util.missingProperty("productId", "pId", reader)
                token ?: throw Util.missingProperty("token", "t", reader)
                processorState
                        ?: throw Util.missingProperty("processorState", "prS", reader)
                verificationState
                        ?: throw Util.missingProperty("verificationState", "vS", reader)
                isPromotional
                    ?: throw Util.missingProperty("isPromotional", "iP", reader)

                Purchase(
                    id = id!!,
                    productId = productId,
                    transactionId = transactionId,
                    token = token,
                    payload = payload,
                    processorState = processorState,
                    verificationState = verificationState,
                    verificationData = verificationData,
                    isPromotional = isPromotional,
                    custom = custom,
                    paymentType = paymentType,
                )
            }
            else -> {
                // Reflectively invoke the synthetic defaults constructor, cached after the first lookup.
                val localConstructor = this.constructorRef ?:
                    Purchase::class.java.getDeclaredConstructor(
                        java.lang.Long.TYPE,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        PurchaseState::class.java,
                        VerificationState::class.java,
                        PurchaseVerificationDataImpl::class.java,
                        java.lang.Boolean.TYPE,
                        String::class.java,
                        String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
                // These are the same presence checks as in the direct branch; they run after the
                // constructor lookup, so a missing key still caches the constructor before
                // throwing.
                productId ?: throw Util.missingProperty("productId", "pId", reader)
                token ?: throw Util.missingProperty("token", "t", reader)
                processorState
                        ?: throw Util.missingProperty("processorState", "prS", reader)
                verificationState
                        ?: throw Util.missingProperty("verificationState", "vS", reader)
                isPromotional
                    ?: throw Util.missingProperty("isPromotional", "iP", reader)
                // Arguments follow the parameter order, then the mask and a null marker; since bit
                // 0 is set, the passed id of 0 is ignored and the default 0 is used.
                val instance = localConstructor.newInstance(
                    id,
                    productId,
                    transactionId,
                    token,
                    payload,
                    processorState,
                    verificationState,
                    verificationData,
                    isPromotional,
                    custom,
                    paymentType,
                    mask,
                    null,
                )
                instance
            }
        }
    }

    /**
     * A null value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Purchase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, so output read back by fromJson always includes id and takes
        // the direct constructor path.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("pId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("tId")
        nullableStringAdapter.toJson(writer, value_.transactionId)
        writer.name("t")
        stringAdapter.toJson(writer, value_.token)
        writer.name("p")
        nullableStringAdapter.toJson(writer, value_.payload)
        writer.name("prS")
        processorStateAdapter.toJson(writer, value_.processorState)
        writer.name("vS")
        verificationStateAdapter.toJson(writer, value_.verificationState)
        writer.name("vD")
        verificationDataAdapter.toJson(writer, value_.verificationData)
        writer.name("iP")
        booleanAdapter.toJson(writer, value_.isPromotional)
        writer.name("c")
        nullableStringAdapter.toJson(writer, value_.custom)
        writer.name("pT")
        nullableStringAdapter.toJson(writer, value_.paymentType)
        writer.endObject()
    }

    /**
     * The capacity of 30 equals the length of the fixed text: 20 characters for
     * GeneratedJsonAdapter plus 10 for (Purchase).
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(Purchase)") }
}
