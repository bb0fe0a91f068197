// Stand-in for JW Player's ExternalMetadata, which no registry serves: one timed metadata cue of
// a playlist item (its id and its start and end time in seconds).
package com.jwplayer.pub.api.media.playlists;

public class ExternalMetadata {
    public final int b;
    public final double c;
    public final double d;

    public ExternalMetadata(int id, double startTime, double endTime) {
        b = id;
        c = startTime;
        d = endTime;
    }
}
