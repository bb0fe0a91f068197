package app.dialog3;

import com.google.android.gms.internal.pal.g4_2;

import app.ads10.GameActivityBase;

/**
 * Carries the activity and the dialog id reported when a button is handled.
 */
public final class ButtonListener extends g4_2 {

    public ButtonListener(GameActivityBase activity, int dialogId) {
        super(activity, dialogId);
    }
}
