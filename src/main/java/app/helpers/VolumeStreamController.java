/*
 * Changes which audio stream the hardware volume keys adjust while the activity is in the
 * foreground. Each callback does this only when the context is an Activity and does nothing
 * otherwise. onAudio selects the music stream, while onProgress and onReady return the keys to the
 * default stream. One instance is registered for the ad before-play event and for the playback
 * complete and pause events.
 */
package app.helpers;

import app.ad.listener.AdBreakEventHandler;
import app.ad.listener.EventDispatcher;

import app.player.type.AdEventType;
import eventtype.PlaybackEvent;

import app.player.action.ProgressEvent;
import app.player.action.ReadyEvent;

import related.listener.ReadyListener;
import related.listener.ShownListener;
import related.listener.VisibilityListener;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * Points the activity's volume keys at the music stream before playback and back
 * at the default stream on the other playback events.
 */
public final class VolumeStreamController implements ShownListener, ReadyListener, VisibilityListener {

    public final Context context;

    public VolumeStreamController(Context context, AdBreakEventHandler playbackEventThemis, EventDispatcher adEventThemis) {
        this.context = context;
        adEventThemis.addListener(AdEventType.BEFORE_PLAY, this);
        playbackEventThemis.addListener(PlaybackEvent.COMPLETE, this);
        playbackEventThemis.addListener(PlaybackEvent.PAUSE, this);
    }

    @Override
    public final void onProgress(ProgressEvent event) {
        // USE_DEFAULT_STREAM_TYPE hands the choice of stream back to the system.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }

    @Override
    public final void onReady(ReadyEvent event) {
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    }

    @Override
    public final void onAudio() {
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }
}
