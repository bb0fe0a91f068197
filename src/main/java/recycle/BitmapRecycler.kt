package recycle

/** Glide's bitmap pool, which takes back bitmaps for reuse, under the name the transcoders use. */
typealias BitmapRecycler = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
