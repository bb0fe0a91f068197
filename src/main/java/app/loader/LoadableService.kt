package app.loader

/** A plug-in service that is loaded once found, under the name the plug-in lookup uses. */
typealias LoadableService = loader.Loader<Unit>
