/*
 * Reads and writes VerificationPurchaseInfo as a JSON object whose keys mSIRA, mSIAAs and sED map,
 * in that order, to moneySpentInRequestedApp, moneySpentInAllApps and subscriptionExpirationDate.
 * fromJson matches each key against options by index. It then builds the instance with the plain
 * constructor, or, when sED is absent, with the Kotlin defaults constructor found by reflection
 * and cached in constructorRef. toJson always writes all three keys.
 */
package com.ixtenix.felis.billing.core.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class VerificationPurchaseInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationPurchaseInfo>() {
    /**
     * Index order is what fromJson's when branches dispatch on: 0 is mSIRA, 1 is mSIAAs, 2 is sED.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mSIRA", "mSIAAs", "sED")

    /**
     * Shared by both money fields and asked for the primitive double type, so fromJson treats a
     * null result as an error.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!,
            emptySet(), "moneySpentInRequestedApp")

    /**
     * Typed as nullable Long, so a null read for sED is kept rather than rejected.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "subscriptionExpirationDate")

    @Volatile
    private var constructorRef: Constructor<VerificationPurchaseInfo>? = null

    override fun fromJson(reader: JsonReader): VerificationPurchaseInfo {
        var moneySpentInRequestedApp: Double? = null
        var moneySpentInAllApps: Double? = null
        var subscriptionExpirationDate: Long? = null
        // Bit 2 (value 4) stands for subscriptionExpirationDate. It starts set and is cleared once
        // sED is seen, so -1 means sED was absent and 0xfffffffb (-5) means it was present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    moneySpentInRequestedApp = doubleAdapter.fromJson(reader)
                    if (moneySpentInRequestedApp == null) {
                        throw Util.unexpectedNull("moneySpentInRequestedApp", "mSIRA", reader)
                    }
                }
                1 -> {
                    moneySpentInAllApps = doubleAdapter.fromJson(reader)
                    if (moneySpentInAllApps == null) {
                        throw Util.unexpectedNull("moneySpentInAllApps", "mSIAAs", reader)
                    }
                }
                2 -> {
                    subscriptionExpirationDate = longAdapter.fromJson(reader)
                    // Cleared even when sED is JSON null, so an explicit null overrides the
                    // default instead of falling back to it.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"mSIRA":1.5,"mSIAAs":3.0} leaves mask0 at -1 and takes the reflective branch,
        // while adding "sED":null gives -5 and the direct call.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VerificationPurchaseInfo(
                    moneySpentInRequestedApp = moneySpentInRequestedApp
                            ?: throw Util.missingProperty("moneySpentInRequestedApp", "mSIRA", reader),
                    moneySpentInAllApps = moneySpentInAllApps
                            ?: throw Util.missingProperty("moneySpentInAllApps", "mSIAAs", reader),
                    subscriptionExpirationDate = subscriptionExpirationDate)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<VerificationPurchaseInfo> = this.constructorRef ?:
            VerificationPurchaseInfo::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, java.lang.Long::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The set bits tell the defaults constructor which parameters to take from their
            // declared defaults, and the trailing null fills the marker slot. Missing money fields
            // still fail before the call.
            return localConstructor.newInstance(
                    moneySpentInRequestedApp
                            ?: throw Util.missingProperty("moneySpentInRequestedApp", "mSIRA", reader),
                    moneySpentInAllApps
                            ?: throw Util.missingProperty("moneySpentInAllApps", "mSIAAs", reader),
                    subscriptionExpirationDate, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VerificationPurchaseInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mSIRA")
        doubleAdapter.toJson(writer, value_.moneySpentInRequestedApp)
        writer.name("mSIAAs")
        doubleAdapter.toJson(writer, value_.moneySpentInAllApps)
        writer.name("sED")
        longAdapter.toJson(writer, value_.subscriptionExpirationDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(VerificationPurchaseInfo)")
    }
}
