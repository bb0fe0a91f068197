/*
 * Wraps getLeftSafeArea as a singleton function value, so the left safe-area calculation can be
 * passed wherever a three-argument function returning Int is expected.
 */
package app.obstructions

import app.config.ObstructionArea
import app.lifecycle2.DisplaySize
import orientation.Orientation

object LeftSafeAreaFunction : (DisplaySize, Orientation, ObstructionArea) -> Int {
    override fun invoke(
        displaySize: DisplaySize,
        orientation: Orientation,
        obstructionArea: ObstructionArea,
    ): Int = getLeftSafeArea(displaySize, orientation, obstructionArea)
}
