/*
 * Turns throwables from network calls into short text and HTTP status codes. describeError unwraps
 * an ApiException2 to its cause. It then gives a status line for HTTP errors, fixed words for
 * timeouts and stream resets, and a full stack trace for anything else. describe and toErrorString
 * return the same text. httpCode digs the status out of wrapped errors, and isClientError builds
 * on it.
 */
package app.network2

import app.cache.jobs.ApiException2
import app.cache.jobs.FetchException
import app.network.call.HttpError
import okhttp3.internal.http2.StreamResetException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.SocketTimeoutException

object ErrorUtils {

	val PRIMES = intArrayOf(
		2, 3, 5, 7, 11, 14,
		17, 19, 23, 29, 31
	)

	val lookupTable = intArrayOf(
		212, 162, 187, 147, 207, 241, 106, 94,
		64, 144, 173, 247, 86, 209, 214, 248,
		20, 216, 66, 37, 126, 159, 1, 200,
		103, 198, 148, 149, 130, 210, 137, 7,
		48, 22, 128, 96, 142, 14, 97, 110,
		182, 179, 226, 246, 253, 247, 48, 180,
		65, 237, 148, 137, 140, 35, 0, 134,
		171, 178, 35, 228
	)

	fun stackTraceToString(e: Throwable?): String {
		val sw = StringWriter()
		e?.printStackTrace(PrintWriter(sw))
		return sw.toString()
	}

	@JvmStatic
	fun describeError(e: Throwable): String {
		// Only an ApiException2 that has a cause is unwrapped, and only one level deep; any other
		// exception is described as is.
		val actual: Throwable = if (e is ApiException2 && e.cause != null) e.cause!! else e
		val builder = StringBuilder()

		return when (actual) {
			is HttpError -> {
				builder.append("HttpException ${actual.code}")
				if (actual.body!!.isNotEmpty()) builder.append(" ${actual.body}")
				builder.toString()
			}
			is ApiException2 -> {
				builder.append("HttpException ${actual.code}")
				if (actual.message?.isEmpty() == false) builder.append(" ${actual.message}")
				builder.toString()
			}
			is SocketTimeoutException -> "timeout"
			is StreamResetException -> "reset"
			else -> stackTraceToString(actual)
		}
	}

	/** [describeError] under the names the connectivity check and its analytics event call. */
	fun describe(e: Throwable): String = describeError(e)

	fun toErrorString(e: Throwable): String = describeError(e)

	fun httpCode(e: Throwable): Int? {
		return when (e) {
			is HttpError -> e.code
			is FetchException -> if (e.cause != null) httpCode(e.cause!!) else null
			is ApiException2 -> e.code
			else -> null
		}
	}

	fun isClientError(e: Exception): Boolean {
		val code = httpCode(e)
		// True for 4xx codes except 429. For example, 404 gives true, while 429, 500 and an error
		// with no code all give false.
		return code != null && code != 429 && code in 400..499
	}

}
