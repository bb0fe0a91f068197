package app.util

import androidx.media3.common.MimeTypes as Media3MimeTypes

object MimeTypes {
    /** The media types of the stream and caption files the player opens, by lower-case extension. */
    @JvmField
    val mimeTypeData: Map<String, String> = mapOf(
        "m3u8" to Media3MimeTypes.APPLICATION_M3U8,
        "mpd" to Media3MimeTypes.APPLICATION_MPD,
        "ism" to Media3MimeTypes.APPLICATION_SS,
        "vtt" to Media3MimeTypes.TEXT_VTT,
        "srt" to Media3MimeTypes.APPLICATION_SUBRIP,
        "ttml" to Media3MimeTypes.APPLICATION_TTML,
        "dfxp" to Media3MimeTypes.APPLICATION_TTML,
    )
}
