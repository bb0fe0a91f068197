/*
 * Wraps getBottomSafeArea as a singleton function value, so the bottom safe-area calculation can
 * be passed wherever a three-argument function returning Int is expected.
 */
package app.obstructions

import app.config.ObstructionArea
import app.lifecycle2.DisplaySize
import orientation.Orientation

object BottomSafeAreaFunction : (DisplaySize, Orientation, ObstructionArea) -> Int {
    override fun invoke(
        displaySize: DisplaySize,
        orientation: Orientation,
        obstructionArea: ObstructionArea,
    ): Int = getBottomSafeArea(displaySize, orientation, obstructionArea)
}
