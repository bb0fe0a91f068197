/*
 * Scans the platform codec list for the first encoder that lists H.264 AVC among its supported
 * types, and throws CodecNotAvailableException when none does. hasAvcEncoder runs that search
 * once, when the companion is initialized, and turns the exception into false.
 */
package media.encoder

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import app.clip.ClipRecorder

abstract class CodecFinder {
    companion object {
        @JvmField
        val hasAvcEncoder: Boolean =
            try {
                findAvcEncoder()
                true
            } catch (ce: CodecNotAvailableException) {
                false
            }

        @Throws(CodecNotAvailableException::class)
        fun findAvcEncoder(): MediaCodecInfo {
            // Find a media codec capable of encoding H.264 AVC video
            val list = MediaCodecList(0)
            val codecInfos = list.codecInfos
            for (i in codecInfos.indices) {
                val codecInfo = codecInfos[i]
                if (!codecInfo.isEncoder) {
                    continue
                }
                val supportedTypes = codecInfo.supportedTypes
                // firstOrNull yields the AVC type string or null, so "not blank" means this
                // encoder matches.
                if (!supportedTypes
                        .firstOrNull { it == MediaFormat.MIMETYPE_VIDEO_AVC }.isNullOrBlank()
                ) {
                    ClipRecorder.log
                    codecInfo.name
                    return codecInfo
                }
            }

            throw CodecNotAvailableException("Codec for MIME type ${MediaFormat.MIMETYPE_VIDEO_AVC} not available")
        }
    }
}
