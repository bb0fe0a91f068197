package scripting

/** The player features that a script needs; the script runner drops it when the licence tier lacks one. */
typealias ScriptCallback = features.PlayerFeature
