package app.plugins

/** A plug-in that is handed the app's context before use (loader.Loader of a Context). */
typealias ContextPlugin = loader.Loader<android.content.Context>
