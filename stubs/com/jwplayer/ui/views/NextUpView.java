// Stand-in for JW Player's NextUpView, which no registry serves: the next-up card group of the
// player's controls, shown and hidden as ControlsGroupView does. Its observers and click listeners
// (app.ui.bind.NextUpViewObserver, NextUpViewClickListener) read the view model and the views below.
package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.viewmodel.NextUpViewModel;

public class NextUpView extends ControlsGroupView {
    /** Read by the decompiled observers before touching the view (JW's class init); no meaning. */
    public static int k;

    public NextUpViewModel g; // The card's view model (the NEXT_UP component of the controls registry).
    /** The image loading path the next item's image goes through (null-checked by the observers). */
    public final Object f = new Object();
    /** The next item's image. */
    public final ImageView c;
    /** The next item's title. */
    public final TextView d;
    /** The "up next" line: j for the main playlist, else i with the seconds left. */
    public final TextView e_2;
    public String i = "Up next in %s";
    public String j = "Up next";

    public NextUpView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        c = new ImageView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        e_2 = new TextView(context);
        d = new TextView(context);
        column.addView(e_2);
        column.addView(d);
        row.addView(c);
        row.addView(column);
        addView(row);
    }
}
