// Stand-in for JW Player's OverlayView, which no registry serves: the overlay (title and description over the video) group of the
// player's controls, shown and hidden as ControlsGroupView does. Its observers (app.ui.bind.OverlayObserver)
// read the view model, the title and description text views and the poster image view below.
package com.jwplayer.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.viewmodel.TitleViewModel;

public class OverlayView extends ControlsGroupView {
    /** Read by the decompiled observers before touching the view (JW's class init); no meaning. */
    public static int i;

    public TitleViewModel e_2; // The overlay's view model (the OVERLAY component of the controls registry).
    /** The description line. */
    public final TextView b;
    /** The title line. */
    public final TextView c;
    /** The poster image, or null when the layout has none. */
    public final ImageView d;
    /** The image loading path the poster goes through (null-checked by the observers). */
    public final Object g = new Object();

    public OverlayView(Context context) {
        super(context);
        d = new ImageView(context);
        addView(d);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        c = new TextView(context);
        b = new TextView(context);
        column.addView(c);
        column.addView(b);
        addView(column);
    }

    /**
     * Shows the overlay only while the controls layer is shown (null counts as shown) and the
     * overlay's component is visible (null counts as not visible).
     */
    public void b(Boolean uiLayerVisible, Boolean visible) {
        boolean layer = uiLayerVisible == null || uiLayerVisible.booleanValue();
        boolean shown = visible != null && visible.booleanValue();
        setVisibility(layer && shown ? View.VISIBLE : View.GONE);
    }
}
