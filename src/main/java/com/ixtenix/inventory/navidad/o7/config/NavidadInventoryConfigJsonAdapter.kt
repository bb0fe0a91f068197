/*
 * Converts NavidadInventoryConfig to and from a JSON object with six short keys, passing each
 * value to an adapter obtained from the supplied Moshi instance. fromJson walks the object once,
 * storing each recognised value and clearing one bit of a mask for each key it reads. toJson
 * writes every property in a fixed order. When any key is missing, fromJson passes the mask to the
 * constructor that fills in defaults; that constructor is found by reflection once and cached in
 * constructorRef.
 */
package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.time.Duration

public class NavidadInventoryConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NavidadInventoryConfig>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay aligned with
     * the when branches in fromJson and with the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "eTEs",
        "eDFE",
        "nFCRE",
        "rFIS",
        "rTIS",
        "aUs",
    )

    private val eventTrackingEidsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "eventTrackingEids",
        )

    /**
     * Requested as the boxed Boolean type so the adapter can yield null, and shared by both
     * boolean keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "eventDataFieldEnabled",
    )

    /**
     * Shared by both interval keys, so the refresh and retry durations are encoded the same way.
     */
    private val durationAdapter: JsonAdapter<Duration> =
        moshi.adapter(
            Duration::class.java,
            emptySet(),
            "configRefreshInterval",
        )

    private val serializedConfigAdUnitsAdapter: JsonAdapter<List<AdUnit>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AdUnit::class.java,
            ),
            emptySet(),
            "serializedConfigAdUnits",
        )

    /**
     * Filled on the first fromJson call that needs defaults; concurrent first calls may each do
     * the lookup, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NavidadInventoryConfig>? = null

    override fun fromJson(reader: JsonReader): NavidadInventoryConfig {
        var eventTrackingEids: List<String>? = null
        var eventDataFieldEnabled: Boolean? = null
        var nonFatalCrashReportingEnabled: Boolean? = null
        var configRefreshInterval: Duration? = null
        var configRetryInterval: Duration? = null
        var serializedConfigAdUnits: List<AdUnit>? = null
        // Starts with all 32 bits set; bits 0 to 5 match the six keys in options order, and a bit
        // is cleared once its key has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, name and value together, so extra
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws the exception built by unexpectedNull, which names
                    // both the property and its key; a missing key is instead handled through the
                    // mask.
                    eventTrackingEids = eventTrackingEidsAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "eventTrackingEids",
                        "eTEs",
                        reader,
                    )
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // An explicit null still clears the bit, so null reaches the constructor
                    // instead of the property's default.
                    eventDataFieldEnabled = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    nonFatalCrashReportingEnabled = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    configRefreshInterval = durationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    configRetryInterval = durationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    // Same rule as the first key: null is rejected, and a missing key is left to
                    // the default.
                    serializedConfigAdUnits = serializedConfigAdUnitsAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "serializedConfigAdUnits",
                        "aUs",
                        reader,
                    )
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // With all six bits cleared the mask is 0xffffffc0 (-64). Example: an object with only
        // eTEs and aUs clears bits 0 and 5, giving 0xffffffde, so the else branch runs and bits 1
        // to 4 make the constructor use defaults for the four middle parameters.
        return if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            NavidadInventoryConfig(
                eventTrackingEids = eventTrackingEids as List<String>,
                eventDataFieldEnabled = eventDataFieldEnabled,
                nonFatalCrashReportingEnabled = nonFatalCrashReportingEnabled,
                configRefreshInterval = configRefreshInterval,
                configRetryInterval = configRetryInterval,
                serializedConfigAdUnits = serializedConfigAdUnits as List<AdUnit>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<NavidadInventoryConfig> = this.constructorRef ?:
                    NavidadInventoryConfig::class.java.getDeclaredConstructor(List::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Duration::class.java, Duration::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask and a null marker;
            // values passed for parameters whose bit is still set are replaced by their defaults.
            localConstructor.newInstance(
                eventTrackingEids,
                eventDataFieldEnabled,
                nonFatalCrashReportingEnabled,
                configRefreshInterval,
                configRetryInterval,
                serializedConfigAdUnits,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NavidadInventoryConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all six keys in the same order every time, null properties included; whether a
        // null value appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("eTEs")
        eventTrackingEidsAdapter.toJson(writer, value_.eventTrackingEids)
        writer.name("eDFE")
        booleanAdapter.toJson(writer, value_.eventDataFieldEnabled)
        writer.name("nFCRE")
        booleanAdapter.toJson(writer, value_.nonFatalCrashReportingEnabled)
        writer.name("rFIS")
        durationAdapter.toJson(writer, value_.configRefreshInterval)
        writer.name("rTIS")
        durationAdapter.toJson(writer, value_.configRetryInterval)
        writer.name("aUs")
        serializedConfigAdUnitsAdapter.toJson(writer, value_.serializedConfigAdUnits)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NavidadInventoryConfig").append(')')
    }
}
