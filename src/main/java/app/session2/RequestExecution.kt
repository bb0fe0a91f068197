package app.session2

/** What the session's listener holder hands its listener on as: SceneTimeSummary, the per-scene time tracker. */
interface SessionListener

/** The same type under the name SceneTimeSummary implements it by. */
typealias RequestExecution = SessionListener
