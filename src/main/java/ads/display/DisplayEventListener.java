package ads.display;

import ad.adapter.callback.AdEventListener;

/**
 * A display controller as its ad unit's events reach it: the per-ad events of {@link AdEventListener}.
 */
public interface DisplayEventListener extends AdEventListener {
}
