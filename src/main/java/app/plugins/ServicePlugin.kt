package app.plugins

/**
 * A plug-in that the splash screen loads when the app bundles one (at most one): the splash hands it
 * the activity through its Loader.
 */
interface ServicePlugin
