/*
 * Reads and writes IconsData as a JSON object keyed chI and iN, each value going through a Moshi
 * adapter obtained once in init. fromJson keeps the last value seen for each key and skips unknown
 * keys. It builds the object only after endObject, so the check that chI was present happens at
 * the end. toJson writes both keys in a fixed order and rejects a null root value.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IconsDataJsonAdapter(
	moshi: Moshi
) : JsonAdapter<IconsData>() {
	private val options: JsonReader.Options = JsonReader.Options.of("chI", "iN")

	private val changeableIconsAdapter: JsonAdapter<Boolean>
	private val iconNameAdapter: JsonAdapter<String?>

	override fun toString(): String {
		return buildString(31) {
			append("GeneratedJsonAdapter(IconsData)")
		}
	}

	init {
		val type = Boolean::class.java
		val annotations = emptySet<Annotation>()
		val changeableIconsJsonAdapter = moshi.adapter<Boolean>(type, annotations, "changeableIcons")
		changeableIconsAdapter = changeableIconsJsonAdapter
		val annotations2 = emptySet<Annotation>()
		val iconNameJsonAdapter = moshi.adapter<String?>(String::class.java, annotations2, "iconName")
		iconNameAdapter = iconNameJsonAdapter
	}

	override fun fromJson(reader: JsonReader): IconsData {
		var `changeableIcons` : Boolean? = null
		var `iconName` : String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A chI that is present but JSON null fails here with unexpectedNull, while a
				// missing chI fails later with missingProperty; both errors name the property and
				// its JSON key.
				0 ->
					`changeableIcons` = changeableIconsAdapter.fromJson(reader) ?:
							throw Util.unexpectedNull("changeableIcons", "chI", reader)
				1 -> `iconName` = iconNameAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// iconName needs no check, because an absent iN and a null iN both yield null.
		return IconsData(
			changeableIcons = `changeableIcons` ?: throw Util.missingProperty("changeableIcons", "chI",
					reader),
			iconName = `iconName`
		)
	}

	override fun toJson(writer: JsonWriter, value_: IconsData?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("chI")
		changeableIconsAdapter.toJson(writer, value_.changeableIcons)
		writer.name("iN")
		iconNameAdapter.toJson(writer, value_.iconName)
		writer.endObject()
	}
}
