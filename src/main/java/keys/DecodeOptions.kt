package keys

/** Glide's decode options, under the name the decoders use. */
typealias DecodeOptions = com.bumptech.glide.load.Options
