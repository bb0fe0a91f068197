package app.request

/** A REST request that the server answered with a failure: its HTTP code and message. */
typealias RestRequestException = request.CacheLookup
