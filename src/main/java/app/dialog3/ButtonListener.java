package app.dialog3;

import app.ads10.GameActivityBase;

/**
 * Carries the activity and the dialog id reported when a button is handled.
 */
public final class ButtonListener {
    // The dialog id (a) and the activity that reports it (b), under the names the dialog's
    // button and cancel listeners read.
    public final int a;
    public final GameActivityBase b;

    public ButtonListener(GameActivityBase activity, int dialogId) {
        this.a = dialogId;
        this.b = activity;
    }
}
