/*
 * Passes each resource to a single GifDrawableBytesTranscoder, which turns the drawable's GIF data
 * into a bytes resource.
 */
package transcode

import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder
import com.bumptech.glide.load.Options

/** Gives an animated drawable resource's encoded bytes (Glide's GIF transcoder). */
class FrameDrawableTranscoder : Transcoder {
    private val transcoder = GifDrawableBytesTranscoder()

    /**
     * Erased generics make this cast unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun decodeDrawable(resource: Resource<*>, options: Options): Resource<*>? =
        transcoder.transcode(resource as Resource<GifDrawable>, options)
}
