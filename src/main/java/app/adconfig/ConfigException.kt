package app.adconfig

/** A failed config request with its HTTP status code, which the retry rules match. */
typealias ConfigException = app.error.CodedException
