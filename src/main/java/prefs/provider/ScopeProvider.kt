package prefs.provider

/** Hands out the scopes of the stored preferences. */
interface ScopeProvider
