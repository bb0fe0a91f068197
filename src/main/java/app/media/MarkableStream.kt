package app.media

/** Glide's buffered stream that supports mark and reset, borrowing its buffer from an array pool. */
typealias MarkableStream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
