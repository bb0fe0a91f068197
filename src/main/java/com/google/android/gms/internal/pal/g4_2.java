package com.google.android.gms.internal.pal;

/**
 * A game dialog's callback target (app.dialog3.ButtonListener extends it): the dialog id (a) and
 * the game activity (b) that the dialog's buttons and its cancel report that id to.
 */
public class g4_2 {
    public final int a;
    public final Object b;

    public g4_2(Object activity, int dialogId) {
        this.b = activity;
        this.a = dialogId;
    }
}
