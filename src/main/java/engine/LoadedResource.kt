package engine

/** A loaded image resource (Glide's Resource), under the name the transcoders use. */
typealias LoadedResource = com.bumptech.glide.load.engine.Resource<*>
