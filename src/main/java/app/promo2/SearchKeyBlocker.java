package app.promo2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class SearchKeyBlocker implements DialogInterface.OnKeyListener {

    // Consumes the first press of the search key (keycode 84).
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Repeats and other keys return false and get default handling.
        return keyCode == 84 && event.getRepeatCount() == 0;
    }
}
