package load

/** Glide's image header parser, under the name the image readers (app.helpers.AppHelper) use. */
typealias HeaderParser = com.bumptech.glide.load.ImageHeaderParser
