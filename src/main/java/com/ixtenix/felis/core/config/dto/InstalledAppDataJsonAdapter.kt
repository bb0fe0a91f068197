/*
 * Reads and writes InstalledAppData as a JSON object with keys id and b, both decoded by Moshi
 * String adapters looked up once in init. fromJson loops over the object's keys, letting a
 * repeated key overwrite the earlier value and skipping unknown ones, then requires id after
 * endObject. toJson writes id then b and throws on a null root value.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InstalledAppDataJsonAdapter(
	moshi: Moshi
) : JsonAdapter<InstalledAppData>() {
	private val options: JsonReader.Options = JsonReader.Options.of("id", "b")

	private val idAdapter: JsonAdapter<String>
	private val buildNameAdapter: JsonAdapter<String?>

	override fun toString(): String {
		return buildString(38) {
			append("GeneratedJsonAdapter(InstalledAppData)")
		}
	}

	init {
		val annotations = emptySet<Annotation>()
		val idJsonAdapter = moshi.adapter<String>(String::class.java, annotations, "id")
		idAdapter = idJsonAdapter
		val annotations2 = emptySet<Annotation>()
		val buildNameJsonAdapter = moshi.adapter<String?>(String::class.java, annotations2, "buildName")
		buildNameAdapter = buildNameJsonAdapter
	}

	override fun fromJson(reader: JsonReader): InstalledAppData {
		var `id` : String? = null
		var `buildName` : String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// For example {"id": null} stops here with unexpectedNull, whereas {"b": "x"} gets
				// through the loop and fails at construction with missingProperty for id.
				0 ->
					`id` = idAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("id", "id", reader)
				1 -> `buildName` = buildNameAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return InstalledAppData(
			id = `id` ?: throw Util.missingProperty("id", "id", reader),
			buildName = `buildName`
		)
	}

	override fun toJson(writer: JsonWriter, value_: InstalledAppData?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		idAdapter.toJson(writer, value_.id)
		writer.name("b")
		buildNameAdapter.toJson(writer, value_.buildName)
		writer.endObject()
	}
}
