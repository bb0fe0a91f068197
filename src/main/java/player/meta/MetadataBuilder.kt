package player.meta

import androidx.media3.extractor.metadata.id3.Id3Frame
import com.jwplayer.pub.api.media.meta.Metadata

/**
 * Collects the playing item's video, audio and ID3 values for a Metadata; values not known stay -1
 * (numbers) or null. Built empty, or from an earlier Metadata so that one update keeps the other's
 * values.
 */
open class MetadataBuilder() {
    @JvmField var videoBitrate: Int = -1
    @JvmField var videoMimeType: String? = null
    @JvmField var frameRate: Float = -1f
    @JvmField var droppedFrames: Int = -1
    @JvmField var videoTrackId: String? = null
    @JvmField var width: Int = -1
    @JvmField var height: Int = -1
    @JvmField var channelCount: Int = -1
    @JvmField var sampleRate: Int = -1
    @JvmField var audioBitrate: Int = -1
    @JvmField var audioMimeType: String? = null
    @JvmField var audioId: String? = null
    @JvmField var language: String? = null
    @JvmField var id3Frames: List<Id3Frame> = emptyList()

    constructor(metadata: Metadata) : this() {
        videoBitrate = metadata.b
        videoMimeType = metadata.g
        frameRate = metadata.c
        droppedFrames = metadata.o
        videoTrackId = metadata.f
        width = metadata.e_2
        height = metadata.d
        channelCount = metadata.h
        sampleRate = metadata.i
        audioBitrate = metadata.j
        audioMimeType = metadata.m
        audioId = metadata.k
        language = metadata.l
        id3Frames = metadata.n
    }

    /** The video track id, under the name the JSON reader sets it by. */
    var videoId: String?
        get() = videoTrackId
        set(value) { videoTrackId = value }

    /** The audio channel count, under the name the JSON reader sets it by. */
    var channels: Int
        get() = channelCount
        set(value) { channelCount = value }

    /** The audio sample rate, under the name the JSON reader sets it by. */
    var samplingRate: Int
        get() = sampleRate
        set(value) { sampleRate = value }
}
