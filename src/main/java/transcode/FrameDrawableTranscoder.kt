package transcode

import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder
import load.LoadOptions

/** Gives an animated drawable resource's encoded bytes (Glide's GIF transcoder). */
class FrameDrawableTranscoder : Transcoder {
    private val transcoder = GifDrawableBytesTranscoder()

    @Suppress("UNCHECKED_CAST")
    override fun decodeDrawable(resource: Resource<*>, options: LoadOptions): Resource<*>? =
        transcoder.transcode(resource as Resource<GifDrawable>, options)
}
