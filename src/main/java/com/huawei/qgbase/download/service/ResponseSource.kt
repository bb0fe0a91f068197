/*
 * A forwarding source that adds up the bytes it reads and reports the running total to the
 * wrapper's listener after every read.
 */
package com.huawei.qgbase.download.service

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ResponseSource(source: Source, private val wrapper: ResponseWrapper) : ForwardingSource(source) {
    var readTotalBytes: Long = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val read = super.read(sink, byteCount)
        // -1 marks the end of the stream and adds nothing to the total
        readTotalBytes += if (read != -1L) read else 0
        // The final -1 read also reports, with done set to true; totalBytes is -1 when the length
        // is unknown.
        wrapper.progressListener?.onProgress(
            readTotalBytes,
            wrapper.resBody.contentLength(),
            read == -1L
        )
        return read
    }
}
