package bitmap

/** Glide's pooled buffered stream, under the name the image readers (app.helpers.AppHelper) use. */
typealias BufferedImageStream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
