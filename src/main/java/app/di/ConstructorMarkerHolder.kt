package app.di

/**
 * Declares no members and takes no constructor parameters.
 */
class ConstructorMarkerHolder
