package app.setup;

import app.player.action.EventFilter;

/**
 * Delivers the SETUP event (a PlayerSetupEvent) through onAdsReset; no other callback is declared here.
 */
public interface PlayerSetupListener extends EventFilter {
    void onAdsReset(PlayerSetupEvent setupEvent);
}
