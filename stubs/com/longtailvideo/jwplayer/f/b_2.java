// Stand-in for JW Player's legacy cast bridge, which no registry serves: the player builds one and
// hands it to its controls (ComponentRegistry, CastController), which only keep it. No cast
// receiver is set up here, so nothing goes through it.
package com.longtailvideo.jwplayer.f;

public class b_2 {
}
