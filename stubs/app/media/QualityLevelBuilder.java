// Stand-in for JW Player's QualityLevel.Builder, which no registry serves.
package app.media;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

public class QualityLevelBuilder {
    public int playlistPosition = -1;
    public int trackIndex = -1;
    public int bitrate = -1;
    public int height = -1;
    public int width = -1;
    public String label;

    public QualityLevelBuilder() {
    }

    public QualityLevelBuilder(QualityLevel level) {
        playlistPosition = level.b;
        trackIndex = level.c;
        bitrate = level.d;
        height = level.f;
        width = level.g;
        label = level.b();
    }
}
