/*
 * Fetched body text, possibly null, with its cache lifetime in milliseconds.
 */
package app.cache.jobs

data class TaskResult(val data: String?, val maxCacheTime: Long)
