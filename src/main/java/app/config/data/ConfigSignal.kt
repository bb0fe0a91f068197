package app.config.data

/** A signal that the remote config sends to the observers of its signal stream. */
open class ConfigSignal
