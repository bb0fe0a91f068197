/*
 * Converts AnrWatchDogData to and from JSON objects keyed t, a and mTLF. fromJson reads the keys
 * in any order and skips unknown ones. It records in a bit mask which defaulted properties
 * appeared. It then builds the result through the primary constructor when both a and mTLF
 * appeared, and through the cached defaults constructor otherwise. toJson writes the three keys in
 * a fixed order with the same delegate adapters.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnrWatchDogDataJsonAdapter(moshi: Moshi) : JsonAdapter<AnrWatchDogData>() {
    /**
     * selectName returns indexes in this order: 0 for t, 1 for a, 2 for mTLF.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("t", "a", "mTLF")

    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "threshold")

    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "action")

    private val nullableNullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter<List<Int>?>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "memoryTrimLevelFilters")

    // Synthetic constructor that fills in defaults for absent properties, looked up once
    @Volatile
    private var constructorRef: Constructor<AnrWatchDogData>? = null

    override fun fromJson(reader: JsonReader): AnrWatchDogData {
        var threshold: Long? = null
        // Preset to 0 so it is never null; when a is absent, the mask bit makes the defaults
        // constructor use the declared default instead.
        var action: Int? = 0
        var memoryTrimLevelFilters: List<Int>? = null
        // A set bit marks a property with a default that was not read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    val result_Long = this.nullableLongAdapter.fromJson(reader)
                    threshold = result_Long
                    // A JSON null for t throws; t has no default, so it has no mask bit.
                    result_Long ?: throw Util.unexpectedNull("threshold", "t", reader)
                }
                1 -> {
                    val result_Int = this.nullableIntAdapter.fromJson(reader)
                    action = result_Int
                    result_Int ?: throw Util.unexpectedNull("action", "a", reader)

                    // Clears bit 1 (value 2) to record that a was present.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    memoryTrimLevelFilters = this.nullableNullableListOfIntAdapter.fromJson(reader)
                    // Clears bit 2 (value 4); an explicit JSON null here is kept as null and still
                    // counts as present.
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown keys are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the bits for 2 and 4 cleared is -7, so this branch runs only when both a and
        // mTLF were read.
        if (mask0 == -7) {
            val tmpThreshold = (threshold
                    ?: throw Util.missingProperty("threshold", "t", reader))
            return AnrWatchDogData(
                threshold = tmpThreshold,
                action = action!!,
                memoryTrimLevelFilters = memoryTrimLevelFilters
            )
        } else {
            // Found on first use, with the mask Int and the marker as extra parameters; concurrent
            // first calls may each look it up and store the same constructor.
            val result = constructorRef
                ?: AnrWatchDogData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            // A missing t still throws here; the trailing null fills the marker parameter of the
            // defaults constructor signature.
            return result.newInstance(
                threshold ?: throw Util.missingProperty("threshold", "t", reader),
                action,
                memoryTrimLevelFilters,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AnrWatchDogData?) {
        // Null values are rejected rather than written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("t")
        this.nullableLongAdapter.toJson(writer, value.threshold)
        writer.name("a")
        this.nullableIntAdapter.toJson(writer, value.action)
        writer.name("mTLF")
        this.nullableNullableListOfIntAdapter.toJson(writer, value.memoryTrimLevelFilters)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length of the fixed text.
        return buildString(37) { append("GeneratedJsonAdapter(AnrWatchDogData)") }
    }
}
