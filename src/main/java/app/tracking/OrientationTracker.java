package app.tracking;

import android.content.Context;

import app.helpers.PlayerEventSender;
import app.screen3.OrientationLockListener;
import lifecycle.DestroyObserver;

/**
 * Follows the display rotation for the player (PlayerHost creates one): its OrientationLockListener
 * (mode 1) sends each new rotation to the player through eventSender; on ON_DESTROY the listener
 * stops.
 */
public final class OrientationTracker implements DestroyObserver {
    public Context context;
    /** The last rotation sent, in degrees; -1 before the first. */
    public int lastOrientation;
    public PlayerEventSender eventSender;
    public OrientationLockListener listener;

    @Override
    public void onDestroy() {
        if (listener != null) {
            listener.disable();
        }
    }
}
