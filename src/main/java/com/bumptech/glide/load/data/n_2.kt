package com.bumptech.glide.load.data

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.InputStream

/**
 * Rewinds an image stream: [a] buffers it from a mark at its start, so a header read can be
 * followed by a decode from the first byte (app.helpers.AppHelper's stream reader).
 */
class n_2(stream: InputStream, pool: ArrayPool) {
    @JvmField
    val a: RecyclableBufferedInputStream = RecyclableBufferedInputStream(stream, pool).apply {
        mark(MARK_READ_LIMIT)
    }

    private companion object {
        const val MARK_READ_LIMIT = 5 * 1024 * 1024
    }
}
