package app.dispatch;

import app.player3.SessionHandle;

/**
 * Common surface for player bridges. WebPlayerBridge implements it.
 */
public interface PlayerBridge {
   SessionHandle getSession();

   String getProviderId();

   void setSubtitlesTrack(int trackIndex);
}
