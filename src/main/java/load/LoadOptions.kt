package load

/** Glide's load options, under the name the transcoders use. */
typealias LoadOptions = com.bumptech.glide.load.Options
