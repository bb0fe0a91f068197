/*
 * Contract for a player bridge: session, provider id and subtitle selection.
 */
package app.dispatch;

import app.player3.PlayerManager;

public interface PlayerBridge {
   PlayerManager getSession();

   String getProviderId();

   void setSubtitlesTrack(int trackIndex);
}
