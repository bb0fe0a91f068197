/*
 * Delivers a view target to a host. dispatch checks the concrete kind of the stored ViewTarget and
 * forwards its payload to the matching ViewHost method.
 */
package app.compat.ui;

import app.bridge.TargetListener;
import app.bridge.TargetView;
import app.bridge.ViewTarget;
import kotlin.NoWhenBranchMatchedException;

public final class ViewAdapter implements Transition2 {
    public final ViewTarget listener;
    public final ViewHost view;

    public ViewAdapter(ViewHost viewHost, ViewTarget viewTarget) {
        this.view = viewHost;
        this.listener = viewTarget;
    }

    @Override
    public final void dispatch() {
        ViewTarget viewTarget = this.listener;
        // A TargetView goes to acceptView and a TargetListener goes to acceptTarget. Any other
        // ViewTarget subtype throws NoWhenBranchMatchedException.
        if (viewTarget instanceof TargetView) {
            this.view.acceptView(((TargetView) viewTarget).target);
        } else {
            if (!(viewTarget instanceof TargetListener)) {
                throw new NoWhenBranchMatchedException();
            }
            this.view.acceptTarget(((TargetListener) viewTarget).target);
        }
    }
}
