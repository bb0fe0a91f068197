package app.files

import ad.net.fetchUrl

/** Fires one of an ad's tracking URLs: an asynchronous GET whose answer is not read. */
object FileDeleter {
    @JvmStatic
    fun delete(url: String) = fetchUrl(url)
}
