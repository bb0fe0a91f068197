package app.obstructions

import app.config.ObstructionArea
import app.lifecycle2.DisplaySize
import orientation.DeviceOrientation

/*
 * The safe-area insets of one obstruction at each screen edge, under the names that the
 * SafeAreaFunction objects call; SafeAreaKt holds the rules.
 */
internal fun getTopSafeArea(size: DisplaySize, orientation: DeviceOrientation, area: ObstructionArea): Int =
    SafeAreaKt.`_access$getTopSafeArea`(size, orientation, area)

internal fun getBottomSafeArea(size: DisplaySize, orientation: DeviceOrientation, area: ObstructionArea): Int =
    SafeAreaKt.`_access$getBottomSafeArea`(size, orientation, area)

internal fun getLeftSafeArea(size: DisplaySize, orientation: DeviceOrientation, area: ObstructionArea): Int =
    SafeAreaKt.`_access$getLeftSafeArea`(size, orientation, area)

internal fun getRightSafeArea(size: DisplaySize, orientation: DeviceOrientation, area: ObstructionArea): Int =
    SafeAreaKt.`_access$getRightSafeArea`(size, orientation, area)
