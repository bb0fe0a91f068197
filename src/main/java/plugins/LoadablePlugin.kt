package plugins

/** A plug-in that is loaded with the app's context before use (the sign-in managers are). */
typealias LoadablePlugin = loader.Loader<android.content.Context>
