// Stand-in for JW Player's AudioTrack, which no registry serves: one audio track of a stream
// (name, language, group id, whether it is the default and whether it is chosen automatically).
package com.jwplayer.pub.api.media.audio;

public class AudioTrack {
    public final String b;
    public final String c;
    public final String d;
    public final boolean e;
    public final boolean f;

    public AudioTrack(String name, String language, boolean defaultTrack, boolean autoSelect, String groupId) {
        b = name;
        c = language;
        d = groupId;
        e = defaultTrack;
        f = autoSelect;
    }
}
