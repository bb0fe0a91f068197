package request

/** The options that a caller sets on one HTTP request before it runs (the JW media request enables its cache): the request executor's builder under the name the media request's options use. */
typealias RequestScope = app.cache.jobs.FetchConfigBuilder
