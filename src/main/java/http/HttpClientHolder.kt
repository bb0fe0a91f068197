package http

import okhttp3.OkHttpClient

/** The HTTP client that the bidder posts its bid requests with, built on first use. */
object HttpClientHolder {
    val clientLazy: Lazy<OkHttpClient> = lazy { OkHttpClient() }
}
