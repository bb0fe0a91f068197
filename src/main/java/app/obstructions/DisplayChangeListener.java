/*
 * Display listener that feeds each changed display id into a coroutine producer channel. Additions
 * and removals send nothing.
 */
package app.obstructions;

import android.hardware.display.DisplayManager;

import kotlinx.coroutines.channels.ProducerScope;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final ProducerScope trySink;

    public DisplayChangeListener(ProducerScope producerScope) {
        this.trySink = producerScope;
    }

    @Override
    public final void onDisplayAdded(int i) {
    }

    /**
     * Offers the id without suspending; a closed channel drops it.
     */
    @Override
    public final void onDisplayChanged(int i) {
        try {
            // Any throwable from offer is swallowed, so the display callback itself never fails.
            this.trySink.offer(Integer.valueOf(i));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }
}
