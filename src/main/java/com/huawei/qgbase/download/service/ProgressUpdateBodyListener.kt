package com.huawei.qgbase.download.service

/** Hands the rpk download's progress to the result handler, if there is one. */
class ProgressUpdateBodyListener(private val handler: DownloadResultHandler?) : ResponseWrapper.ProgressListener {
    override fun onProgress(readBytes: Long, totalBytes: Long, done: Boolean) {
        handler?.onDownloadProgress(readBytes, totalBytes)
    }
}
