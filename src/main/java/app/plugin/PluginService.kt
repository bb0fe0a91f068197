package app.plugin

/** The age check's anti-addiction service, under the name the plug-in lookup uses. */
typealias PluginService = app.continuation.ContinuationMarker
