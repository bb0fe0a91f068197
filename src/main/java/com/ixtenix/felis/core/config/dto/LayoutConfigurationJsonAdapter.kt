/*
 * Converts LayoutConfiguration to and from a JSON object whose keys are uT, pP and mPs rather than
 * the property names. Adapters for a String, a List of String and a nullable Int are resolved once
 * in init and reused in both directions. fromJson requires uT and pP, accepts mPs as absent or
 * null, and skips unknown keys. toJson writes the three keys in order and throws on a null root.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class LayoutConfigurationJsonAdapter(
	moshi: Moshi
) : JsonAdapter<LayoutConfiguration>() {
	private val options: JsonReader.Options = JsonReader.Options.of("uT", "pP", "mPs")

	private val unitTypeAdapter: JsonAdapter<String>
	private val priorityPlanAdapter: JsonAdapter<List<String>>
	private val maxPositionsAdapter: JsonAdapter<Int?>

	override fun toString(): String {
		return buildString(41) {
			append("GeneratedJsonAdapter(LayoutConfiguration)")
		}
	}

	init {
		val annotations = emptySet<Annotation>()
		val unitTypeJsonAdapter = moshi.adapter<String>(String::class.java, annotations, "unitType")
		unitTypeAdapter = unitTypeJsonAdapter
		// The list type is built as a parameterized java.util.List<String>, because MutableList
		// and List map to the same Java interface; Moshi then supplies its collection adapter,
		// which reads a JSON array element by element.
		val priorityPlanType = Types.newParameterizedType(MutableList::class.java,
				String::class.java)
		val annotations2 = emptySet<Annotation>()
		val priorityPlanJsonAdapter = moshi.adapter<List<String>>(priorityPlanType, annotations2, "priorityPlan")
		priorityPlanAdapter = priorityPlanJsonAdapter
		// Uses the boxed Integer rather than the primitive so that mPs may be JSON null.
		val type = Int::class.javaObjectType
		val annotations3 = emptySet<Annotation>()
		val maxPositionsJsonAdapter = moshi.adapter<Int?>(type, annotations3, "maxPositions")
		maxPositionsAdapter = maxPositionsJsonAdapter
	}

	override fun fromJson(reader: JsonReader): LayoutConfiguration {
		var `unitType` : String? = null
		var `priorityPlan` : List<String>? = null
		var `maxPositions` : Int? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 ->
					`unitType` = unitTypeAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("unitType", "uT", reader)
				// A pP present as null fails here; an empty array [] passes and yields an empty
				// list.
				1 ->
					`priorityPlan` = priorityPlanAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("priorityPlan", "pP", reader)
				2 -> `maxPositions` = maxPositionsAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Example: {"uT":"grid","pP":["a"]} builds with maxPositions null, while dropping pP
		// throws missingProperty naming priorityPlan and pP.
		return LayoutConfiguration(
			unitType = `unitType` ?: throw Util.missingProperty("unitType", "uT", reader),
			priorityPlan = `priorityPlan` ?: throw Util.missingProperty("priorityPlan", "pP", reader),
			maxPositions = `maxPositions`
		)
	}

	override fun toJson(writer: JsonWriter, value_: LayoutConfiguration?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("uT")
		unitTypeAdapter.toJson(writer, value_.unitType)
		writer.name("pP")
		priorityPlanAdapter.toJson(writer, value_.priorityPlan)
		writer.name("mPs")
		maxPositionsAdapter.toJson(writer, value_.maxPositions)
		writer.endObject()
	}
}
