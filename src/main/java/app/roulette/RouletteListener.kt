/*
 * Declares nine callbacks, one for each kind of player state change, and each takes its own event
 * type. Every parameter is nullable, so an implementation must check for a null event before it
 * reads one.
 */
package app.roulette

import app.player.action.ActiveEvent
import app.player.action.ControlsVisibleEvent
import app.player.action.IndexEvent
import app.player.action.LoadEvent
import app.player.action.LoopEvent
import app.player.action.OffsetEvent
import app.player.action.PositionEvent
import app.player.action.SizeEvent
import app.player.action.UrlEvent

/** Hears the player's state changes that app.lifecycle2.TaskRunnable (kinds 4 to 12) hands on. */
interface RouletteListener {
    fun onIndexChanged(event: IndexEvent?)
    fun onUrlChanged(event: UrlEvent?)
    fun onLoopChanged(event: LoopEvent?)
    fun onSizeChanged(event: SizeEvent?)
    fun onActiveChanged(event: ActiveEvent?)
    fun onPositionChanged(event: PositionEvent?)
    fun onLoad(event: LoadEvent?)
    fun onOffsetChanged(event: OffsetEvent?)
    fun onControlsVisibleChanged(event: ControlsVisibleEvent?)
}
