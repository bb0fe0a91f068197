/*
 * Adapts Glide's bitmap-to-bytes transcoder to the Transcoder interface. decodeDrawable casts the
 * resource to a bitmap resource and passes it, with the options, to the one wrapped transcoder.
 */
package common

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.Options
import transcode.Transcoder

/** Compresses a bitmap resource to its encoded bytes (Glide's bitmap transcoder). */
class BitmapBytesTranscoder(
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 100,
) : Transcoder {
    /**
     * Built once from the constructor's format and quality (JPEG at 100 by default) and reused for
     * every call.
     */
    private val transcoder = com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder(format, quality)

    @Suppress("UNCHECKED_CAST")
    override fun decodeDrawable(resource: Resource<*>, options: Options): Resource<*>? =
        transcoder.transcode(resource as Resource<Bitmap>, options)
}
