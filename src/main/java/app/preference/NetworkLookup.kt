package app.preference

/** The collection controller's name for what hears the preference settings close (the compliance state manager). */
typealias NetworkLookup = preference.PreferenceStateListener
