// Stand-in for the JW Player SDK's track metadata (the SDK is not served): the playing item's video,
// audio and ID3 values as a MetadataBuilder collected them, under the field names the app reads.
package com.jwplayer.pub.api.media.meta;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.List;
import player.meta.MetadataBuilder;

public final class Metadata {
    /** Video: bitrate, frame rate, height, width, track id, mime type, dropped frames. */
    public final int b;
    public final float c;
    public final int d;
    public final int e_2;
    public final String f;
    public final String g;
    public final int o;
    /** Audio: channels, sample rate, bitrate, track id, language, mime type. */
    public final int h;
    public final int i;
    public final int j;
    public final String k;
    public final String l;
    public final String m;
    /** The ID3 frames. */
    public final List<? extends Id3Frame> n;

    public Metadata(MetadataBuilder builder) {
        b = builder.videoBitrate;
        c = builder.frameRate;
        d = builder.height;
        e_2 = builder.width;
        f = builder.videoTrackId;
        g = builder.videoMimeType;
        o = builder.droppedFrames;
        h = builder.channelCount;
        i = builder.sampleRate;
        j = builder.audioBitrate;
        k = builder.audioId;
        l = builder.language;
        m = builder.audioMimeType;
        n = builder.id3Frames;
    }
}
