package app.io2

/**
 * toString always reports body=null, since this class holds no body field.
 */
data class NetworkRequest2(
    val url: String,
    val method: String = "GET",
    val headers: HttpConstants = HttpConstants.EMPTY
) {

    /** This request type carries no body. */
    val body: app.network4.BodySource? get() = null

    // The request body is always null, so it only adds a trailing factor of 31.
    override fun hashCode(): Int {
        return ((url.hashCode() * 31 + method.hashCode()) * 31 + headers.hashCode()) * 31
    }

    override fun toString(): String {
        return "NetworkRequest(url=$url, method=$method, headers=$headers, body=null)"
    }
}
