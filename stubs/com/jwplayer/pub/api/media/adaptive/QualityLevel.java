// Stand-in for JW Player's QualityLevel, which no registry serves: one video rendition
// (playlist position, track index, bitrate, height, width, label).
package com.jwplayer.pub.api.media.adaptive;

import app.media.QualityLevelBuilder;

public class QualityLevel {
    public final int b;
    public final int c;
    public final int d;
    public final int f;
    public final int g;
    private final String label;

    public QualityLevel(QualityLevelBuilder builder) {
        b = builder.playlistPosition;
        c = builder.trackIndex;
        d = builder.bitrate;
        f = builder.height;
        g = builder.width;
        label = builder.label;
    }

    public String b() {
        return label;
    }
}
