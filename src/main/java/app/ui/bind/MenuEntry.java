/*
 * Pairs a UiComponent with a View; MenuViewObserver fills the menu's J list with these pairs.
 */
package app.ui.bind;

import android.view.View;

import ui.UiComponent;

public final class MenuEntry {
    public final UiComponent type;
    public final View view;

    public MenuEntry(UiComponent uiComponent, View view) {
        this.type = uiComponent;
        this.view = view;
    }
}
