package com.ixtenix.gingersbirthday;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The AudioTrack as Android plays it: Robolectric's shadow takes byte writes but not 16-bit (short) ones, whose
 * native call then writes nothing, so a static track (its sound written once before play) never becomes ready and
 * play() throws. This shadow takes short writes as a device does: all the samples given are written.
 */
@Implements(AudioTrack.class)
public class AudioTrackShadow extends ShadowAudioTrack {
    @Implementation
    protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
        return sizeInShorts;
    }
}
