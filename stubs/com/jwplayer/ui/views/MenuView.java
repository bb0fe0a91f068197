// Stand-in for JW Player's MenuView, which no registry serves: the settings menu group of the
// player's controls, holding the quality, captions, playback rates and audio tracks submenus.
// JW inflates it from its layout: a main list with one entry per submenu (i, j, k, l) and a header
// (o) naming the open submenu. Its observers and click listeners (app.ui.bind.MenuViewObserver,
// MenuViewClickListener) read the view models and views below and switch between the pages.
package com.jwplayer.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.bind.MenuEntry; // cycle

import ads.viewmodel.PlaybackControlsViewModel;
import ads.viewmodel.QualitySelectionViewModel;
import ads.viewmodel.PlaybackRateViewModel;

public class MenuView extends ControlsGroupView {
    /** Read by the decompiled observers before touching the view (JW's class init); no meaning. */
    public static int K;

    public PlaybackControlsViewModel b; // The menu's view model (the SETTINGS_MENU component of the controls registry).
    public QualitySelectionViewModel c; // The quality submenu's view model (SETTINGS_QUALITY_SUBMENU).
    public PlaybackRateViewModel f; // The playback rates submenu's view model (SETTINGS_PLAYBACK_SUBMENU).

    public final ControlsGroupView qualitySubmenuView;
    public final ControlsGroupView captionsSubmenuView;
    public final PlaybackRatesSubmenuView playbackRatesSubmenuView;
    public final ControlsGroupView audiotracksSubmenuView;

    /** The layout holding the main list and the submenus, re-constrained by the observers. */
    public final ConstraintLayout content;
    /** The main list of entries. */
    public final LinearLayout list;
    /** Main list entries: quality, captions, audio tracks, playback rates. */
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;
    /** The header naming the open submenu. */
    public final TextView o;
    /** Header texts of the quality and playback rates submenus. */
    public String I = "Quality";
    public String H = "Playback Rate";
    /** The main list's entries in order, and which submenus have something to offer. */
    public final ArrayList J = new ArrayList();
    public HashMap D = new HashMap();
    /** The current quality's label and the current playback rate. */
    public String B;
    public String C;

    public MenuView(Context context) {
        super(context);
        content = new ConstraintLayout(context);
        content.setId(2131428732); // the id the observers look the content up by
        addView(content);
        o = new TextView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        i = new TextView(context);
        j = new TextView(context);
        k = new TextView(context);
        l = new TextView(context);
        i.setText(I);
        j.setText("Captions");
        k.setText("Audio");
        l.setText(H);
        list.addView(i);
        list.addView(j);
        list.addView(k);
        list.addView(l);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(o);
        column.addView(list);
        qualitySubmenuView = new ControlsGroupView(context);
        captionsSubmenuView = new ControlsGroupView(context);
        playbackRatesSubmenuView = new PlaybackRatesSubmenuView(context);
        audiotracksSubmenuView = new ControlsGroupView(context);
        column.addView(qualitySubmenuView);
        column.addView(captionsSubmenuView);
        column.addView(playbackRatesSubmenuView);
        column.addView(audiotracksSubmenuView);
        content.addView(column);
        b(false);
    }

    /** Shows the main list (false) or a submenu page under its header (true). */
    public void b(boolean submenuOpen) {
        list.setVisibility(submenuOpen ? View.GONE : View.VISIBLE);
        o.setVisibility(submenuOpen ? View.VISIBLE : View.GONE);
    }

    /** A submenu with a header (quality, playback rates) opens. */
    public void d() {
        b(true);
    }

    /** Back to the main list. */
    public void e() {
        b(false);
    }

    /** A submenu without a header (captions, audio tracks) opens. */
    public void f() {
        list.setVisibility(View.GONE);
        o.setVisibility(View.GONE);
    }

    /** The main list again: an entry shows only when its submenu has something to offer. */
    public void g() {
        for (Object item : J) {
            MenuEntry entry = (MenuEntry) item; // cycle
            entry.view.setVisibility(Boolean.TRUE.equals(D.get(entry.type)) ? View.VISIBLE : View.GONE); // cycle
        }
    }
}
