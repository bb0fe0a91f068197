package app.obstructions

import android.hardware.display.DisplayManager
import app.config.ObstructionArea
import app.lifecycle2.DisplaySize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import orientation.DeviceOrientation

/** The first inset of these areas that the edge function finds (see SafeAreaKt), or 0. */
fun List<ObstructionArea>.findFirstSafeArea(
    size: DisplaySize,
    orientation: DeviceOrientation,
    edge: (DisplaySize, DeviceOrientation, ObstructionArea) -> Int,
): Int = SafeAreaKt.findFirstSafeArea(this, size, orientation) { s, o, a -> edge(s as DisplaySize, o as DeviceOrientation, a as ObstructionArea) }

/** Emits the id of each display that changes, while collected. */
fun DisplayManager.asFlow(): Flow<Any> = callbackFlow<Any> {
    with(DisplayChangeListener2(this@asFlow)) { collectDisplayChanges() }
}
