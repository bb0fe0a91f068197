/*
 * Stateless static helpers that share nothing and can be called in any order. Most map small
 * integer codes to fixed text: some throw NullPointerException on an unknown code, while t returns
 * the text "null". The others compare longs as unsigned, build a supervisor coroutine scope, throw
 * NullPointerException when an int flag is zero, join strings, and format messages for the HMSLog
 * logger.
 */
package com.google.common.primitives

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import adapter.AdRuleJsonAdapter
import com.huawei.hms.ads.fg
import com.huawei.hms.support.log.HMSLog
import app.event.LifecycleObserver2
import okio.Path

object a_2 {
    @JvmStatic
    fun c(adStatus: Int): String = when (adStatus) {
        1 -> "ad-not-ready"
        2 -> "ad-expired"
        3 -> "ad-incomplete"
        4 -> "other"
        else -> throw NullPointerException()
    }

    // Unsigned comparison by flipping the sign bit of both values
    @JvmStatic
    fun d(a: Long, b: Long): Int {
        // Example: d(-1, 1) compares Long.MAX_VALUE with Long.MIN_VALUE + 1, so it returns a
        // positive result and treats -1 as the largest unsigned value.
        return java.lang.Long.compare(a xor Long.MIN_VALUE, b xor Long.MIN_VALUE)
    }

    @JvmStatic
    fun e(
        dispatcher: CoroutineDispatcher,
        paramName: String,
        parent: Job?,
        mask: Int,
        marker: Any?
    ): CoroutineScope {
        // Bit 0 of the mask means the parent job is left at its default (none)
        val jobParent = if ((mask and 1) != 0) null else parent
        // The SupervisorJob keeps one failing child from cancelling the other children of the
        // scope.
        return CoroutineScope(dispatcher + SupervisorJob(jobParent))
    }

    @JvmStatic
    fun g(builder: Path?, separatedSource: String): String {
        // The separator comes first and the path text follows it; for example, "a/" with a null
        // path gives "a/null".
        return StringBuilder(separatedSource).append(builder).toString()
    }

    @JvmStatic
    fun f(builder: Any?, separatedSource: String): String {
        // This works like g but takes any object and appends its toString() text, or "null".
        return StringBuilder(separatedSource).append(builder).toString()
    }

    @JvmStatic
    fun h(requesting: Iterator<*>, expectedSize: String): ArrayList<Any?> {
        return ArrayList<Any?>()
    }

    /**
     * Only clock and context reach the adapter.
     */
    @JvmStatic
    fun i(
        errorHandler: LifecycleObserver2,
        transactionControl: String,
        clock: LifecycleObserver2,
        context: Boolean
    ) = AdRuleJsonAdapter(clock, context)

    @JvmStatic
    fun t(tokenName: Int): String = when (tokenName) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    @JvmStatic
    fun a(error: Int): Boolean = when (error) {
        // Codes 1 to 3 give false and codes 4 and 5 give true; any other value throws
        // NullPointerException.
        1, 2, 3 -> false
        4, 5 -> true
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun b(error: Int): String = when (error) {
        // Codes 1 to 9 each map to one error string, and any other value throws.
        1 -> "sdk-not-initialized"
        2 -> "sdk-internal-error"
        3 -> "sdk-invalid-request-received"
        4 -> "sdk-network-error"
        5 -> "sdk-timeout"
        6 -> "timeout"
        7 -> "no-fill"
        8 -> "filtered"
        9 -> "other"
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun r(trackType: Int): String = when (trackType) {
        1 -> "CAPTIONS"
        2 -> "CHAPTERS"
        3 -> "THUMBNAILS"
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun s(colList: Int): String {
        return when (colList) {
            1 -> "HLS"
            2 -> "MP4"
            3 -> "ISM"
            4 -> "MPD"
            5 -> "AAC"
            6 -> "MP3"
            7 -> "WEBM"
            8 -> "MPEG"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun q(value: Int, errorMsg: String?) {
        if (value == 0) {
            // Zero is the failing case, and its message is built by c.r from errorMsg and the
            // suffix text.
            val e = NullPointerException(androidx.compose.animation.c.r(errorMsg, " must not be null"))
            throw e
        }
    }

    @JvmStatic
    fun j(value: Int) {
        if (value == 0) {
            val e = NullPointerException()
            throw e
        }
    }

    @JvmStatic
    fun o(value: Int, exchangeKey: String?) {
        if (value == 0) {
            // A null exchangeKey gives an exception with no message.
            val e = NullPointerException(exchangeKey)
            throw e
        }
    }

    @JvmStatic
    fun k(errorCode: Int, originErrMsg: String, simpleName: String) {
        val extStrBuilder = StringBuilder()
        extStrBuilder.append(originErrMsg)
        // The code's digits follow the message directly, so "code " and 404 give "code 404".
        extStrBuilder.append(errorCode)

        HMSLog.i(simpleName, extStrBuilder.toString())
    }

    @JvmStatic
    fun p(errorCode: Int, originErrMsg: String, simpleName: String) {
        val extStrBuilder = StringBuilder()
        extStrBuilder.append(originErrMsg)
        extStrBuilder.append(errorCode)

        // This matches k except that it logs at error level instead of info level.
        HMSLog.e(simpleName, extStrBuilder.toString())
    }

    @JvmStatic
    fun n(e: Throwable, extInfo: StringBuilder, simpleName: String) {
        // This changes the caller's builder, and a null message appends the text "null".
        extInfo.append(e.message)
        HMSLog.e(simpleName, extInfo.toString())
    }

    @JvmStatic
    fun l(e: Exception, extInfo: StringBuilder, simpleName: String) {
        extInfo.append(e.message)
        HMSLog.e(simpleName, extInfo.toString())
    }

    @JvmStatic
    fun m(eventPrefix: String, action: String?, e: Throwable) {
        // The second argument is the prefix joined to the throwable's simple class name, so "x:"
        // and an IOException give "x:IOException".
        fg.I(action, eventPrefix + e.javaClass.simpleName)
    }
}
