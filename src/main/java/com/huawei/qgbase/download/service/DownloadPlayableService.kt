/*
 * Downloads a playable rpk package over HTTP and saves its payload to a file. A new OkHttpClient
 * is built for each call, and its interceptor wraps the response body so that every read reports
 * progress. downloadRpk first checks the response status and the Content-Length limit. It then
 * reads a signed header from the start of the body stream, which holds a marker byte, a
 * length-prefixed signed block and two length-prefixed certificate strings. The rest of the stream
 * is copied to the target file, and the size limit is checked again once the file is written.
 */
package com.huawei.qgbase.download.service

import com.huawei.qgbase.download.bean.DownloadException
import com.huawei.qgbase.download.bean.PlayableSubpackageInfo
import com.huawei.qgbase.log.QGLog
import com.huawei.qgbase.util.FileUtils
import com.huawei.qgbase.util.StreamRpkHeadSignedBlockVerifier
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.lazy.support.Pair2

class DownloadPlayableService {
    /**
     * Connect times out after 5 s, read after 10 s and write after 60 s.
     */
    private fun getOKHttpClient(downloadResultHandler: DownloadResultHandler?): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(CONNECTION_POOL_MAX_IDLE, CONNECTION_POOL_LIVE_DURATION, TimeUnit.SECONDS))
            .addInterceptor(getProgressUpdateInterceptor(downloadResultHandler))
            .build()
    }

    private fun getProgressUpdateInterceptor(downloadResultHandler: DownloadResultHandler?): Interceptor {
        // Every response passes through this interceptor, so the bytes read by the header parsing
        // and the file copy are both reported to the handler.
        return Interceptor { chain ->
            val originalResponse = chain.proceed(chain.request())
            val responseWrapper = originalResponse.body?.let { responseBody ->
                ResponseWrapper(
                    responseBody,
                    ProgressUpdateBodyListener(downloadResultHandler)
                )
            }
            // When the body is null, the rebuilt response also gets a null body, which
            // checkResponse then rejects.
            originalResponse.newBuilder().body(responseWrapper).build()
        }
    }

    private fun byteToString(originBytes: ByteArray, len: Int): String? {
        try {
            // Only the first len bytes of the shared buffer are decoded, so data left over from
            // earlier reads is ignored.
            return String(originBytes, 0, len, Charset.forName(ENCODING_UTF8))
        } catch (e: UnsupportedEncodingException) {
            QGLog.e(TAG, "fail to encode string: ${e.message}")
        }
        return null
    }

    private fun byte4ToInt(bytes: ByteArray): Int {
        // The value is read as big-endian, and each byte is masked so that negative bytes do not
        // sign-extend; for example, 00 00 01 00 gives 256. A first byte of 0x80 or above gives a
        // negative int, which callers reject.
        return bytes[0].toInt() and 0xFF shl 24 or
                (bytes[1].toInt() and 0xFF shl 16) or
                (bytes[2].toInt() and 0xFF shl 8) or (bytes[3].toInt() and 0xFF)
    }

    private fun getLimitSize(callerProcess: String?): Int {
        // The limit is 500 MiB for this one caller process name and 100 MiB for every other
        // caller.
        return if ("com.huawei.fastapp.dev" == callerProcess) {
            LIMIT_SIZE_RPK_ONELAUNCHER_DEBUG
        } else {
            LIMIT_SIZE_RPK_DEFAULT
        }
    }

    private fun downloadFromRemote(rpkUrl: String, downloadResultHandler: DownloadResultHandler?): Response? {
        val start = System.currentTimeMillis()
        val oKHttpClient = getOKHttpClient(downloadResultHandler)
        val request = Request.Builder().url(rpkUrl).build()
        var response: Response?
        try {
            // This call blocks until the response headers arrive; a non-2xx response is still
            // returned, and only an IOException gives null.
            response = oKHttpClient.newCall(request).execute()
            QGLog.i(TAG, "Download rpk cost: ${System.currentTimeMillis() - start}")
        } catch (e: IOException) {
            QGLog.e(TAG, "start download failed. exception: ${e.message}")
            response = null
        }

        return response
    }

    @Throws(IOException::class)
    private fun getSubCert(inputStream: InputStream): List<Pair2<Int, String?>> {
        // One 1024-byte buffer holds each length field and each certificate, so a certificate
        // longer than 1024 bytes is rejected. The 1-byte read below is outside the try, so its
        // IOException reaches the caller.
        val originSig = ByteArray(1024)
        var readCnt = inputStream.read(originSig, 0, 1)
        // The first byte must have every bit of 0xBB set, so 0xBB and 0xFF pass and 0xBA fails.
        if (readCnt != 1 || (originSig[0].toInt() and 0xBB) != 0xBB) {
            return listOf()
        }
        try {
            readCnt = readCountBytes(originSig, 4, inputStream)
            if (readCnt != 4) {
                return listOf()
            }
            val sigBlockSize: Int = byte4ToInt(originSig)
            if (sigBlockSize < 0) {
                return listOf()
            }
            // readBlock returns null when the stream ends before the full block has been read.
            val signedBlock = readBlock(inputStream, sigBlockSize) ?: return listOf()

            // Only whether the verifier returns a non-null result matters at this point.
            if (StreamRpkHeadSignedBlockVerifier.verifyAndDecodeSignedBlock(signedBlock) != null) {

                val subCerts = ArrayList<Pair2<Int, String?>>()
                var certNum = 0
                // Each certificate entry is a 4-byte length followed by that many bytes, and
                // exactly CERTIFATE_CHAIN_LENGTH entries are read.
                while(certNum < CERTIFATE_CHAIN_LENGTH) {
                    readCnt = readCountBytes(originSig, 4, inputStream)
                    if (readCnt != 4) {
                        return listOf()
                    }

                    val certLen = byte4ToInt(originSig)
                    // A length from 0 to 1024 fits the buffer; anything outside that range ends
                    // parsing with an empty list.
                    if (certLen < 0 || certLen > originSig.size) {
                        return listOf()
                    }
                    readCnt = readCountBytes(originSig, certLen, inputStream)
                    if (readCnt != certLen) {
                        return listOf()
                    }

                    val sub = byteToString(originSig, certLen)
                    // The text can be null if decoding failed, and the pair still records the
                    // length.
                    subCerts.add(Pair2(certLen, sub))
                    certNum++
                }

                if (subCerts.size != CERTIFATE_CHAIN_LENGTH) {
                    return listOf()
                }
                return subCerts
            }
            QGLog.e(TAG, "verify subpackage head signature failed.")
        } catch (e: Exception) {
            QGLog.e(TAG, "parse subpackage exception: ${e.message}")
        }
        return listOf()
    }

    @Throws(IOException::class)
    private fun readBlock(inputStream: InputStream, size: Int): ByteArray? {
        // The data is read in chunks of at most 1024 bytes; for example, a size of 2500 needs at
        // least three reads (1024, 1024, 452). A size of 0 returns an empty array.
        val chunk = ByteArray(1024)
        val out = ByteArrayOutputStream(minOf(size, chunk.size))
        var remaining = size
        while (remaining > 0) {
            val readLen = inputStream.read(chunk, 0, minOf(remaining, chunk.size))
            if (readLen < 0) {
                return null
            }
            out.write(chunk, 0, readLen)
            remaining -= readLen
        }
        return out.toByteArray()
    }

    @Throws(IOException::class)
    private fun readCountBytes(buffer: ByteArray, count: Int, inputStream: InputStream): Int {
        var currReadCnt = 0
        while (currReadCnt < count) {
            // InputStream.read may return fewer bytes than asked for, so the loop continues until
            // count bytes are read or the stream ends.
            val readLen = inputStream.read(buffer, currReadCnt, count - currReadCnt)
            // End of stream: report the short count to the caller
            if (readLen < 0) {
                break
            }
            currReadCnt += readLen
        }
        return currReadCnt
    }

    @Throws(IOException::class)
    private fun writeByteArrayToFile(file: File, inputStream: InputStream): Long {
        FileOutputStream(file).use {
            // The copy starts where the header parsing stopped, so the header bytes are never
            // written to the file. FileOutputStream truncates an existing file, and the return
            // value is the number of bytes copied.
            return inputStream.copyTo(it)
        }
    }

    private fun checkResponse(response: Response?): Boolean {
        if (response == null) {
            return false
        }

        if (response.body == null) {
            return false
        }

        // isSuccessful is true only for status codes 200 to 299.
        if (!response.isSuccessful) {
            return false
        }

        return true
    }

    @Throws(IOException::class)
    fun downloadRpk(
        url: String,
        subpackageInfo: PlayableSubpackageInfo,
        destDir: String,
        downloadResultHandler: DownloadResultHandler?
    ): File {
        val response: Response? = downloadFromRemote(url, downloadResultHandler)

        if (checkResponse(response) == false) {
            // The response is closed before throwing so that its connection is released.
            response?.close()
            throw DownloadException(2, "Network Error")
        }

        val limitSize = getLimitSize(subpackageInfo.callerProcess)
        // contentLength() is -1 when the length is unknown; such a body passes this check, and
        // only the check after writing limits its size.
        val contentLenth: Long = response?.body?.contentLength()!!

        if (contentLenth > limitSize) {
            QGLog.e(TAG, "the connect content length is larger than the limited size: ${response.body!!.contentLength()}")
            response?.close()
            throw DownloadException(15, "rpk size exceed limit size " + limitSize)
        }

        var inputStream: InputStream? = null
        try {
            val start = System.currentTimeMillis()
            // This stream reads through ResponseWrapper, so progress is reported from the first
            // header byte.
            inputStream = response?.body!!.byteStream()

            //校验子证书
            var subCerts: List<Pair2<Int, String?>> = getSubCert(inputStream)
            // A header that fails to parse throws before any file is created or written.
            if (subCerts.isNullOrEmpty() || subCerts.size != CERTIFATE_CHAIN_LENGTH) {
                throw DownloadException(14, "subCert is invalid")
            }


            val targetFile: File?
            FileUtils.createFileIfNeed(File(destDir), true)
            // rpkName is used as the file name inside destDir; without it, a randomly named file
            // is created there.
            if (subpackageInfo.rpkName != null) {
                targetFile = File(destDir, subpackageInfo.rpkName)
            } else {
                targetFile = FileUtils.createRandomFileInDir(destDir, "rpk")
            }

            val fileLen = writeByteArrayToFile(targetFile!!, inputStream)

            //写入后再判断一次文件大小是否超过限制
            if (fileLen > limitSize) {
                FileUtils.deleteFile(targetFile)
                QGLog.e(TAG, "after write to file, the connect content length is larger than the limited size:" + response?.body!!.contentLength())
                throw DownloadException(15, "rpk size exceed limit size " + limitSize)
            }

            QGLog.i(TAG, "write to file ${targetFile.canonicalPath}, cost: ${System.currentTimeMillis() - start}")
            return targetFile
        } finally {
            inputStream?.close()
            response?.close()
        }
    }

    companion object {
        private const val TAG = "DownloadPlayableService"
        /**
         * The connection pool keeps up to 5 idle connections for 30 seconds each.
         */
        private const val CONNECTION_POOL_MAX_IDLE = 5
        private const val CONNECTION_POOL_LIVE_DURATION = 30L
        private const val CERTIFATE_CHAIN_LENGTH = 2
        private const val ENCODING_UTF8 = "utf-8"
        /**
         * The default limit is 104,857,600 bytes, and the debug limit is 524,288,000 bytes.
         */
        private const val LIMIT_SIZE_RPK_DEFAULT = 100 * 1024 * 1024
        private const val LIMIT_SIZE_RPK_ONELAUNCHER_DEBUG = 500 * 1024 * 1024
    }
}
