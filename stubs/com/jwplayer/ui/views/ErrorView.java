// Stand-in for JW Player's ErrorView, which no registry serves: the error message group of the
// player's controls, shown and hidden as ControlsGroupView does. Its observers
// (app.ui.bind.ErrorViewObserver) read the view model and the two text views below.
package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.viewmodel.ErrorViewModel;

public class ErrorView extends ControlsGroupView {
    /** Read by the decompiled observers before touching the view (JW's class init); no meaning. */
    public static int g;

    public ErrorViewModel e_2; // The error group's view model (the ERROR component of the controls registry).
    /** The error message. */
    public final TextView b;
    /** The error code line, written with the pattern d. */
    public final TextView c;
    /** Pattern for the error code line, taking the code. */
    public String d = "Error code: %d";

    public ErrorView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        b = new TextView(context);
        c = new TextView(context);
        column.addView(b);
        column.addView(c);
        addView(column);
    }
}
