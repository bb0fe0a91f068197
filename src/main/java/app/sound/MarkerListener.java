package app.sound;

import android.media.AudioTrack;

/**
 * Hears a playing sound's AudioTrack reach its marker (on Sound.handler's thread). Kind 0: the end
 * of the sound, which releases it. Kind 1: the loop end; a looping sound that is not fading jumps
 * back to its loop start, any other plays on to its end.
 */
public final class MarkerListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    public final Sound sound;
    public final int kind;

    public MarkerListener(Sound sound, int kind) {
        this.sound = sound;
        this.kind = kind;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        Sound sound = this.sound;
        if (this.kind == 0) {
            sound.release();
            return;
        }
        try {
            if (sound.looping && sound.fadeStep == 0.0f) {
                // The head can only be moved while the track is paused.
                track.pause();
                track.setPlaybackHeadPosition(sound.loopStart);
                track.setNotificationMarkerPosition(sound.loopEnd);
                track.play();
            } else {
                track.setNotificationMarkerPosition((sound.lastWritten - 1) + sound.markerOffset);
                track.setPlaybackPositionUpdateListener(new MarkerListener(sound, 0), Sound.handler);
            }
        } catch (IllegalStateException e) {
            // The track was released meanwhile.
        }
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
    }
}
