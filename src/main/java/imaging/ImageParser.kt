package imaging

/** Glide's image header parser (type and EXIF orientation of an image stream) under the name the helpers use. */
typealias ImageParser = com.bumptech.glide.load.ImageHeaderParser
