package util

/** Glide's stream that keeps the IOException it met while being read, under the name the decoders use. */
typealias ExceptionCatchingStream = com.bumptech.glide.util.ExceptionPassthroughInputStream
