package app.obstructions;

import android.hardware.display.DisplayManager;

import channels.DelegatedChannel;
import channels.ProducerScope;

/**
 * Forwards the id of each changed display into a channel. Additions and removals are ignored.
 */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final ProducerScope trySink;

    public DisplayChangeListener(ProducerScope producerScope) {
        this.trySink = producerScope;
    }

    @Override
    public final void onDisplayAdded(int i) {
    }

    /**
     * The cast requires the scope to be a DelegatedChannel.
     */
    @Override
    public final void onDisplayChanged(int i) {
        ((DelegatedChannel) this.trySink).trySend_JP2dKIU(Integer.valueOf(i));
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }
}
