package transcode

import engine.LoadedResource
import load.LoadOptions

/** Turns a loaded image resource into another form (its bytes); null when it can't. */
interface Transcoder {
    fun decodeDrawable(resource: LoadedResource, options: LoadOptions): LoadedResource?
}
