/*
 * Navigation handler that always reports it can navigate and does nothing when asked to navigate.
 */
package app.permission;

import app.lazy.support.UnitValue;
import app.navigation2.NavigationHandler;

public final class NoOpNavigator extends NavigationHandler {

    @Override
    public final boolean canNavigate() {
        return true;
    }

    @Override
    public void navigate(Object arg) {
        // An argument that is not a UnitValue throws ClassCastException here.
        UnitValue args = (UnitValue) arg;
    }
}
