// Stand-in for JW Player's MenuView, which no registry serves: the settings menu group of the
// player's controls, holding the quality, captions, playback rates and audio tracks submenus.
package com.jwplayer.ui.views;

import android.content.Context;

public class MenuView extends ControlsGroupView {
    public final ControlsGroupView qualitySubmenuView;
    public final ControlsGroupView captionsSubmenuView;
    public final PlaybackRatesSubmenuView playbackRatesSubmenuView;
    public final ControlsGroupView audiotracksSubmenuView;

    public MenuView(Context context) {
        super(context);
        qualitySubmenuView = new ControlsGroupView(context);
        captionsSubmenuView = new ControlsGroupView(context);
        playbackRatesSubmenuView = new PlaybackRatesSubmenuView(context);
        audiotracksSubmenuView = new ControlsGroupView(context);
        addView(qualitySubmenuView);
        addView(captionsSubmenuView);
        addView(playbackRatesSubmenuView);
        addView(audiotracksSubmenuView);
    }
}
