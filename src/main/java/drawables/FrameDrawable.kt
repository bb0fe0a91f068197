package drawables

/** Glide's animated (GIF) drawable, under the name the transcoders use. */
typealias FrameDrawable = com.bumptech.glide.load.resource.gif.GifDrawable
