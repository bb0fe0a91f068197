/*
 * Reads and writes EvaluatorInfo as a JSON object whose id sits under "id" and whose parameters
 * sit under "p". fromJson records in a bit mask which optional fields appeared. It uses that mask
 * to choose between calling the constructor directly and calling Kotlin's defaults-filling
 * constructor through reflection. toJson writes both names, so its output reads back through the
 * same options.
 */
package com.a11.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class EvaluatorInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EvaluatorInfo>() {
    /**
     * selectName returns 0 for "id", 1 for "p" and -1 for any other name.
     */
    private val options: Options = Options.of("id", "p")

    private val idAdapter: JsonAdapter<Evaluators> = moshi.adapter<Evaluators>(Evaluators::class.java,
            emptySet(), "id")

    private val parametersAdapter: JsonAdapter<Map<String, String?>?> =
            moshi.adapter<Map<String, String?>?>(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "parameters")

    @Volatile
    private var constructorRef: Constructor<EvaluatorInfo>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("EvaluatorInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): EvaluatorInfo {
        var id: Evaluators? = null
        var parameters: Map<String, String?>? = null
        // Starts with every bit set. Bit 1 (value 2) stands for parameters and is cleared only
        // when "p" appears; id has no default, so it has no bit in use.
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
                    // id
                    id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // parameters
                    parameters = parametersAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"id":…,"p":{}} leaves mask0 at -3 (0xfffffffd) and takes the direct call.
        // Without "p", mask0 stays -1, and the reflective path lets the default null fill
        // parameters.
        return if (mask0 == 0xfffffffd.toInt()) {
            EvaluatorInfo(
                id = id ?: throw missingProperty("id", "id", reader),
                parameters = parameters
            )
        } else {
            // The synthetic constructor takes the mask and a marker argument. It is looked up once
            // and then cached in the volatile field for later calls.
            val localConstructor: Constructor<EvaluatorInfo> = this.constructorRef ?:
                    EvaluatorInfo::class.java.getDeclaredConstructor(Evaluators::class.java,
                    Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                parameters,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EvaluatorInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("p")
        parametersAdapter.toJson(writer, value.parameters)

        writer.endObject()
    }
}
