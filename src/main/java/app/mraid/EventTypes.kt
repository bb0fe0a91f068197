package app.mraid

import app.fullscreen2.LogHolder

/** The start event that a full-screen MRAID renderer sends when its settings ask for one. */
enum class EventTypes(val id: Int) {
    DEFAULT(LogHolder.LOADED.id)
}

/** The codes that the full-screen MRAID controller sends; ResultHandler reads them through LogHolder. */
val IMAGE: Int = LogHolder.SHOWN.id
val REWARD: Int = LogHolder.REWARDED.id
val COMPLETE: Int = LogHolder.CLOSED.id
val CLOSE: Int = LogHolder.CLOSED.id
