package app.compliance.update

/** The time limit settings of the compliance state update; the updater keeps its own interval. */
internal class AdConfigManager
