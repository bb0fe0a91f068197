package request

/** The HTTP method HttpStreamFetcher sends a request with. */
enum class NetworkLookup {
    GET,
    POST,
}
