/*
 * Maps SourcesData to and from JSON with Moshi's String and Int adapters, which cover its eight
 * properties. fromJson accepts names in any order and clears a mask bit for each one it
 * recognises. It then uses the direct constructor if all eight appeared, or else the cached
 * default-arguments constructor given that mask. toJson writes all eight names in option order.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SourcesDataJsonAdapter(moshi: Moshi) : JsonAdapter<SourcesData>() {
    /**
     * List position is the branch index and the mask bit: file 0, type 1, height 2, width 3, label
     * 4, bitrate 5, filesize 6, framerate 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "file", "type", "height", "width", "label", "bitrate", "filesize",
        "framerate"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "file")

    /**
     * Shared by height, width, bitrate, filesize and framerate. The values are boxed Integer so
     * null can pass through.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "height")

    @Volatile
    private var constructorRef: Constructor<SourcesData>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SourcesData").append(')')
    }

    override fun fromJson(reader: JsonReader): SourcesData {
        // Every bit starts set; each name read clears its own bit.
        var mask0 = -1
        var file: String? = null
        var type: String? = null
        var height: Int? = null
        var width: Int? = null
        var label: String? = null
        var bitrate: Int? = null
        var filesize: Int? = null
        var framerate: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    file = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    // A JSON null clears the bit and stores null, which is also the default for
                    // every SourcesData property, so null and absent end up the same.
                    height = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    width = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    label = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    bitrate = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    filesize = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    framerate = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with bits 0–7 cleared. Example: {"file":"a.mp4","height":720} clears bits 0
        // and 2 to give -6, so the reflective path runs and the other six properties take their
        // defaults.
        return if (mask0 == -256) {
            SourcesData(
                file,
                type,
                height,
                width,
                label,
                bitrate,
                filesize,
                framerate
            )
        } else {
            // The parameter types must match the constructor's JVM signature: boxed Integer for
            // each Int?, then primitive int for the mask and the marker type. The marker is passed
            // as null.
            val localConstructor: Constructor<SourcesData>? = this.constructorRef
            (localConstructor
                ?: SourcesData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also {
                    // Stored so later reads skip the lookup; a concurrent first read may store an
                    // equivalent reference.
                    this.constructorRef = it
                }).newInstance(
                file, type, height, width,
                label, bitrate, filesize,
                framerate, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SourcesData?) {
        // Only a null SourcesData is refused; null properties are written through their adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file")
        nullableStringAdapter.toJson(writer, value.file)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("bitrate")
        nullableIntAdapter.toJson(writer, value.bitrate)
        writer.name("filesize")
        nullableIntAdapter.toJson(writer, value.filesize)
        writer.name("framerate")
        nullableIntAdapter.toJson(writer, value.framerate)
        writer.endObject()
    }
}
