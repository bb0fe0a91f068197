// Stand-in for JW Player's cast module holder, which no registry serves: the player asks it whether
// a cast session holds the playback (a()). No cast receiver is set up here, so none ever does.
package com.jwplayer.a;

public class g_2 {
    /** Whether a cast session holds the playback. */
    public boolean a() {
        return false;
    }
}
