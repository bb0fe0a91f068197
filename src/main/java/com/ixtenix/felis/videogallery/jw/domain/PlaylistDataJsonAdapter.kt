/*
 * Reads and writes PlaylistData as JSON through Moshi, using one shared String adapter, one Int
 * adapter and a list adapter each for images, sources and tracks, all built at construction.
 * fromJson matches names against the option list, keeps the values in locals and clears one mask
 * bit per matched name. When all twelve names were seen it calls the constructor directly;
 * otherwise it passes the mask to the cached default-arguments constructor. toJson emits the
 * twelve names in option order.
 */
package com.ixtenix.felis.videogallery.jw.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PlaylistDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistData>() {
    /**
     * Each name's index here is both its when branch and the mask bit it clears, from title at bit
     * 0 to tracks at bit 11. The key mediaid maps to the property mediaId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "mediaid", "link", "image", "images", "feedid",
        "duration", "pubdate", "description", "tags", "sources", "tracks"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "title")

    /**
     * Each list entry goes through whatever adapter this Moshi holds for ImageData. The same holds
     * for the sources and tracks list adapters with their own element types.
     */
    private val nullableListOfImageDataAdapter: JsonAdapter<List<ImageData>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ImageData::class.java),
            emptySet<Annotation>(), "images"
        )

    /**
     * javaObjectType requests boxed Integer, matching the nullable duration and pubdate. A number
     * that doesn't fit an Int, such as 12.5, makes the read fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "duration")

    private val nullableListOfSourcesDataAdapter: JsonAdapter<List<SourcesData>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SourcesData::class.java),
            emptySet<Annotation>(), "sources"
        )

    private val nullableListOfTracksDataAdapter: JsonAdapter<List<TracksData>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TracksData::class.java),
            emptySet<Annotation>(), "tracks"
        )

    /**
     * Cached after the first read that lacks some name. Two concurrent first reads may both look
     * it up, and the later write replaces an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<PlaylistData>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PlaylistData").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaylistData {
        // All bits start set, meaning "use the default", until the matching name is read.
        var mask0 = -1
        var title: String? = null
        var mediaId: String? = null
        var link: String? = null
        var image: String? = null
        var images: List<ImageData>? = null
        var feedid: String? = null
        var duration: Int? = null
        var pubdate: Int? = null
        var description: String? = null
        var tags: String? = null
        var sources: List<SourcesData>? = null
        var tracks: List<TracksData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names and their values, nested objects included, are consumed and
                    // dropped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    mediaId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    images = nullableListOfImageDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    feedid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    // A JSON null clears bit 6 and stores null, which is the same value the
                    // default would give here.
                    duration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    pubdate = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    tags = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    sources = nullableListOfSourcesDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    tracks = nullableListOfTracksDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
            }
        }
        reader.endObject()
        // -4096 is 0xFFFFF000, that is -1 with the twelve low bits cleared. Example:
        // {"title":"a","duration":60} clears bits 0 and 6, giving -66, so the reflective path
        // fills the other ten from their null defaults.
        return if (mask0 == -4096) {
            PlaylistData(
                title,
                mediaId,
                link,
                image,
                images,
                feedid,
                duration,
                pubdate,
                description,
                tags,
                sources,
                tracks
            )
        } else {
            // The types must mirror the JVM signature: boxed Integer for the two Int? properties
            // and raw List for the three list properties, since generics are erased. A primitive
            // int for the mask and the marker type follow. Any mismatch throws
            // NoSuchMethodException.
            val localConstructor: Constructor<PlaylistData>? = this.constructorRef
            (localConstructor ?: PlaylistData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also {
                this.constructorRef = it
            }).newInstance(
                title, mediaId, link,
                image, images, feedid,
                duration, pubdate, description,
                tags, sources, tracks,
                mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PlaylistData?) {
        // A null PlaylistData is refused here, but null property values are passed to their
        // adapters as they are.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names go out in option order, with mediaId under the key mediaid, so fromJson maps this
        // output back to the same properties.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("mediaid")
        nullableStringAdapter.toJson(writer, value.mediaId)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("images")
        nullableListOfImageDataAdapter.toJson(writer, value.images)
        writer.name("feedid")
        nullableStringAdapter.toJson(writer, value.feedid)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value.duration)
        writer.name("pubdate")
        nullableIntAdapter.toJson(writer, value.pubdate)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("tags")
        nullableStringAdapter.toJson(writer, value.tags)
        writer.name("sources")
        nullableListOfSourcesDataAdapter.toJson(writer, value.sources)
        writer.name("tracks")
        nullableListOfTracksDataAdapter.toJson(writer, value.tracks)
        writer.endObject()
    }

}
