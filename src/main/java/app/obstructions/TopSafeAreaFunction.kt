/*
 * Wraps getTopSafeArea as a singleton function value, so the top safe-area calculation can be
 * passed wherever a three-argument function returning Int is expected.
 */
package app.obstructions

import app.config.ObstructionArea
import app.lifecycle2.DisplaySize
import orientation.Orientation

object TopSafeAreaFunction : (DisplaySize, Orientation, ObstructionArea) -> Int {
    override fun invoke(
        displaySize: DisplaySize,
        orientation: Orientation,
        obstructionArea: ObstructionArea,
    ): Int = getTopSafeArea(displaySize, orientation, obstructionArea)
}
