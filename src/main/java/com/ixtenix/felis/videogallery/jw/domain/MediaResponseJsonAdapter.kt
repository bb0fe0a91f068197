/*
 * Converts JSON objects to and from MediaResponse with Moshi, giving each property to a per-type
 * adapter built once from the supplied Moshi. fromJson matches each name against a fixed option
 * list, keeps the value in a local and clears one bit of a mask per name seen. The mask then picks
 * either the plain constructor or a cached reflective call to Kotlin's default-arguments
 * constructor. toJson writes the seven names in the same order the option list uses.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MediaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MediaResponse>() {
    /**
     * selectName returns a name's index in this list, so this order fixes both the when branches
     * in fromJson and the mask bit each name clears, from title at bit 0 to feed_instance_id at
     * bit 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "description", "kind", "feedid", "links", "playlist",
        "feed_instance_id"
    )

    /**
     * The one String adapter is reused for all five string properties, not only title.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "title")

    private val linksDataAdapter: JsonAdapter<LinksData?> =
        moshi.adapter(LinksData::class.java, emptySet<Annotation>(), "links")

    private val nullablePlaylistDataListAdapter: JsonAdapter<List<PlaylistData>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlaylistData::class.java),
            emptySet<Annotation>(), "playlist"
        )

    @Volatile
    private var constructorRef: Constructor<MediaResponse>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MediaResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaResponse {
        // Starts with every bit set; a bit still set at the end means that property was never read
        // and takes its constructor default.
        var mask0 = -1
        var title: String? = null
        var description: String? = null
        var kind: String? = null
        var feedid: String? = null
        var links: LinksData? = null
        var playlist: List<PlaylistData>? = null
        var feedInstanceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are skipped together with their whole value, so extra
                    // keys in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null still counts as present: the bit is cleared and null is passed
                    // instead of the default. A repeated key overwrites the earlier value.
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    description = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    kind = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    feedid = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    links = linksDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    playlist = nullablePlaylistDataListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    feedInstanceId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with the low seven bits cleared, so every name appeared. Example: only title
        // and playlist gives -1 and ~1 and ~0x20 = -34, which takes the reflective branch with
        // bits 1–4 and 6 still set.
        return if (mask0 == -128) {
            MediaResponse(
                title,
                description,
                kind,
                feedid,
                links,
                playlist,
                feedInstanceId
            )
        } else {
            // The class list must match the JVM signature exactly: the seven properties, then a
            // primitive int mask and the marker type. Otherwise getDeclaredConstructor throws
            // NoSuchMethodException. The marker argument is passed as null.
            val localConstructor: Constructor<MediaResponse>? = this.constructorRef
            (localConstructor
                ?: MediaResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    LinksData::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also {
                    this.constructorRef = it
                }).newInstance(
                title, description, kind,
                feedid, links, playlist,
                feedInstanceId, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MediaResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // writer.name is called for every property whether or not its value is null; the key
        // feedid is filled from the property feedId.
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("kind")
        this.stringAdapter.toJson(writer, value.kind)
        writer.name("feedid")
        this.stringAdapter.toJson(writer, value.feedId)
        writer.name("links")
        this.linksDataAdapter.toJson(writer, value.links)
        writer.name("playlist")
        this.nullablePlaylistDataListAdapter.toJson(writer, value.playlist)
        writer.name("feed_instance_id")
        this.stringAdapter.toJson(writer, value.feedInstanceId)
        writer.endObject()
    }
}
