package app.retry

import app.cache.jobs.ApiException2
import app.cache.jobs.ErrorListener
import org.slf4j.LoggerFactory

/** Logs each failed attempt of a retried fetch; [kind] names the request it watches. */
class RetryRule(@JvmField val kind: Int) : ErrorListener {
    override fun onError(attempt: Int, error: ApiException2) {
        LoggerFactory.getLogger("RetryRule").debug("Request {} attempt {} failed", kind, attempt, error)
    }
}
