/*
 * A response body that delegates length and type to the wrapped body and exposes its source
 * through a progress-counting ResponseSource.
 */
package com.huawei.qgbase.download.service

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Source
import okio.buffer

class ResponseWrapper(val resBody: ResponseBody, val progressListener: ProgressListener?) : ResponseBody() {
    private var bufSource: BufferedSource? = null

    override fun source(): BufferedSource {
        if (bufSource  == null) {
            // The source is built once and cached, so every caller shares one buffered stream and
            // one running byte count; building a new wrap would restart the count.
            bufSource = source(resBody.source()).buffer()
        }
        return bufSource!!
    }

    private fun source(source: Source): Source {
        return ResponseSource(source, this)
    }

    override fun contentLength(): Long {
        return resBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return resBody.contentType()
    }

    interface ProgressListener {
        fun onProgress(readBytes: Long, totalBytes: Long, done: Boolean)
    }
}
