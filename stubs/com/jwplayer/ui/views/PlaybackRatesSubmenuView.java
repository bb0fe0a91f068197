// Stand-in for JW Player's PlaybackRatesSubmenuView, which no registry serves: the playback rates submenu group of the
// player's controls, shown and hidden as ControlsGroupView does. JW's submenu is a radio group with one button per
// rate; its observers (app.ui.bind.PlaybackRatesObserver) fill it (d), empty it (f) and check the selected rate
// through the rate-to-button map c, with the listener g detached meanwhile.
package com.jwplayer.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import player.controls.ControlsListener;
import state.ControlsState;

import ads.viewmodel.PlaybackRateViewModel;

public class PlaybackRatesSubmenuView extends RadioGroup implements ControlsListener {
    /** Read by the decompiled observers before touching the view (JW's class init); no meaning. */
    public static int h;

    public PlaybackRateViewModel e_2; // The submenu's view model (the SETTINGS_PLAYBACK_SUBMENU component of the controls registry).
    /** The rate each button stands for, by rate. */
    public final Map<String, Integer> c = new HashMap<>();
    /** A checked button selects its rate on the view model. */
    public final RadioGroup.OnCheckedChangeListener g = (group, checkedId) -> { for (Map.Entry<String, Integer> e : c.entrySet()) if (e.getValue() == checkedId) select(e.getKey()); };

    protected ControlsState controlsState;
    private boolean active;

    public PlaybackRatesSubmenuView(Context context) {
        super(context);
    }

    /** One button per rate, the selected one checked. */
    public void d(List rates, String selected) {
        f();
        for (Object rate : rates) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(String.valueOf(rate));
            addView(button);
            c.put(String.valueOf(rate), button.getId());
        }
        Integer id = selected != null ? c.get(selected) : null;
        if (id != null) {
            check(id);
        }
    }

    private void select(String rate) {
        e_2.setSelectedLevel(rate);
    }

    /** No rates: the submenu is emptied. */
    public void f() {
        setOnCheckedChangeListener(null);
        removeAllViews();
        c.clear();
    }

    @Override
    public void onStateChanged(ControlsState controlsState) {
        this.controlsState = controlsState;
        active = true;
        setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void hide() {
        active = false;
        setVisibility(View.GONE);
    }
}
