package com.huawei.qgplayablebusiness.view.widget;

import android.media.AudioManager;

/** Tracks whether the playable holds the audio focus, as AudioFocusListener reports it. */
public final class PlayableTopWidgetView {
    private static volatile boolean hasAudioFocus;

    private PlayableTopWidgetView() {
    }

    public static void handleAudioFocusChange(int focusChange) {
        hasAudioFocus = focusChange == AudioManager.AUDIOFOCUS_GAIN;
    }

    public static boolean hasAudioFocus() {
        return hasAudioFocus;
    }
}
