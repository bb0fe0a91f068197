/*
 * Passes each audio focus change code it receives to PlayableTopWidgetView's static handler and
 * keeps no state of its own.
 */
package com.huawei.qgplayablebusiness.view.widget;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int i) {
        PlayableTopWidgetView.handleAudioFocusChange(i);
    }
}
