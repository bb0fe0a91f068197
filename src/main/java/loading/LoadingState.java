/*
 * Base for overlay screens whose show and hide hooks run only when the state actually changes, so
 * repeated activate or deactivate calls do nothing.
 */
package loading;

import android.view.View;

public abstract class LoadingState{
    public View v;
    public int index;
    public boolean active = false;
    public abstract boolean onShow();
    public abstract void onHide();

    public final boolean activate() {
        if (!active) {
            // A state becomes active only if onShow reports success; otherwise a later activate
            // tries onShow again.
            if (onShow()) {
                active = true;
            }
        }
        return active;
    }

    public final void deactivate() {
        if (active) {
            onHide();
            active = false;
        }
    }
}
