// Stand-in for JW Player's cast module holder, which no registry serves: the player asks it whether
// a cast session holds the playback (a()) and only then sends the session's player (a) the rate,
// the subtitle track or asks it for the configuration. No cast receiver is set up here, so no
// session ever holds the playback and its player is never asked.
package com.jwplayer.a;

import com.jwplayer.pub.api.configuration.PlayerConfig;

public class g_2 {
    /** The cast session's player. */
    public final CastPlayer a = new CastPlayer();

    /** Whether a cast session holds the playback. */
    public boolean a() {
        return false;
    }

    /** The player of a cast session; without a session there is nothing to send to or read. */
    public static final class CastPlayer {
        public void a(float playbackRate) {
        }

        public void a(int subtitleTrack) {
        }

        public PlayerConfig a() {
            return null;
        }
    }
}
