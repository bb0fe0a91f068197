// Stand-in for JW Player's SideSeekView, which no registry serves: the two side areas over the
// video where a double tap seeks back or forward (app.popup2.PopupTouchListener handles the taps).
// Each side has an indicator view shown on a seek; the view model runs the seek and hides the
// indicators later; a single tap goes to the controls container through the listener d.
package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ads.viewmodel.DelayedActionViewModel;

public class SideSeekView extends ControlsGroupView {
    /** The single-tap listener: target is the ControlsContainerView that toggles the controls. */
    public static final class SingleTapListener {
        public final Object target;

        public SingleTapListener(ControlsContainerView container) {
            this.target = container;
        }
    }

    /** The view model that seeks and schedules the indicators' hide; set when the view is bound. */
    public DelayedActionViewModel b;
    /** Set by the controls container that holds this view. */
    public SingleTapListener d;
    /** The rewind-side indicator. */
    public final View e_2;
    /** The forward-side indicator. */
    public final View f;

    public SideSeekView(Context context) {
        this(context, null);
    }

    public SideSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        e_2 = new View(context);
        f = new View(context);
        e_2.setVisibility(View.GONE);
        f.setVisibility(View.GONE);
        addView(e_2);
        addView(f);
    }
}
