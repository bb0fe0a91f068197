package imaging

/** Glide's header listener that sizes an ImageDecoder decode to the requested width and height. */
typealias SizeHeaderListener = com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
