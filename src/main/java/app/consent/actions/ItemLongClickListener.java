/*
 * Long-click listener that returns true for every long click, marking it handled.
 */
package app.consent.actions;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View it) {
        int i = GameOptionsView.$stable;
        return true;
    }
}
