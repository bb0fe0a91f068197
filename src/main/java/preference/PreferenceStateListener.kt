package preference

/** Marks what hears the collected preferences' state change (the compliance state manager). */
interface PreferenceStateListener
