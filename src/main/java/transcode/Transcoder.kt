package transcode

import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.Options

/** Turns a loaded image resource into another form (its bytes); null when it can't. */
interface Transcoder {
    fun decodeDrawable(resource: Resource<*>, options: Options): Resource<*>?
}
