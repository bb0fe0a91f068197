package app.session2

/** The type SceneTimeSummary, the per-scene time tracker, is handed on as. */
interface RequestExecution
