/*
 * Forwards shuffle events to ShuffleListener callbacks only when their shuffled value equals
 * expectedValue, which starts null, so nothing passes until a caller assigns it.
 */
package app.ad.listener;

import app.player.action.PlayerEvent;
import app.player.action.EventFilter;
import app.player.action.ShuffleEvent;

import app.player.type.ItemEvent;

import related.listener.ShuffleListener;

import android.os.Handler;

import java.util.Set;

public final class BooleanFlagListener extends BaseAdController {
    /**
     * Public and nullable: null blocks every shuffle event, TRUE passes only shuffled events, and
     * FALSE only unshuffled ones.
     */
    public Boolean expectedValue;

    public BooleanFlagListener(Handler handler) {
        super(handler);
        this.expectedValue = null;
    }

    @Override
    public final void dispatchEvent(Enum event, Set listeners, PlayerEvent playerEvent) {
        ItemEvent itemEvent = (ItemEvent) event;
        switch (itemEvent.ordinal()) {
            case 0: {
                ShuffleEvent shuffleEvent = (ShuffleEvent) playerEvent;
                Boolean expectedValue = this.expectedValue;
                // The null check comes first so booleanValue never unboxes null. Example:
                // expectedValue TRUE and shuffled false drops the event.
                if (expectedValue != null && shuffleEvent.shuffled == expectedValue.booleanValue()) {
                    for (EventFilter listener : (Set<EventFilter>) listeners) {
                        ((ShuffleListener) listener).onShuffle(shuffleEvent);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
