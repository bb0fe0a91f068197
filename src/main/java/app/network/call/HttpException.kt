package app.network.call

/** The HTTP error response (HttpError) under the name the discovery task catches it by. */
typealias HttpException = HttpError
