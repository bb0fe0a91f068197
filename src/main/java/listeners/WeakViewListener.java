/*
 * Passes each immersive callback it implements (shown, layout change, auto-hide off, enter and
 * exit) on to another ImmersiveListener reached through a weak reference. Each method reads the
 * reference afresh and does nothing once the target has been collected, so the caller gets no
 * signal that a call was dropped.
 */
package listeners;

import app.immersive.ImmersiveListener;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

// Forwards immersive callbacks to a weakly held controller, if it is still alive.
public final class WeakViewListener implements ImmersiveListener {
    /**
     * Held weakly so this listener never keeps the controller alive.
     */
    public final WeakReference listenerRef;

    public WeakViewListener(ImmersiveListener fullscreenController) {
        // Only the reference is stored; something else must keep a strong reference to the
        // controller, or it may be collected and every later callback silently dropped.
        this.listenerRef = new WeakReference<>(fullscreenController);
    }

    @Override // app.immersive.ImmersiveListener
    public final void onShown() {
        // Reading the target into a local once means the null check and the call use the same
        // object, even if collection happens in between.
        ImmersiveListener immersiveListener = (ImmersiveListener) this.listenerRef.get();
        if (immersiveListener != null) {
            immersiveListener.onShown();
        }
    }

    @Override // app.immersive.ImmersiveListener
    public final void onLayoutChanged(ViewGroup.LayoutParams layoutParams) {
        ImmersiveListener immersiveListener = (ImmersiveListener) this.listenerRef.get();
        if (immersiveListener != null) {
            immersiveListener.onLayoutChanged(layoutParams);
        }
    }

    @Override // app.immersive.ImmersiveListener
    public final void disableAutoHide() {
        ImmersiveListener immersiveListener = (ImmersiveListener) this.listenerRef.get();
        if (immersiveListener != null) {
            immersiveListener.disableAutoHide();
        }
    }

    @Override // app.immersive.ImmersiveListener
    public final void exitImmersive() {
        ImmersiveListener immersiveListener = (ImmersiveListener) this.listenerRef.get();
        if (immersiveListener != null) {
            immersiveListener.exitImmersive();
        }
    }

    @Override // app.immersive.ImmersiveListener
    public final void enterImmersive() {
        ImmersiveListener immersiveListener = (ImmersiveListener) this.listenerRef.get();
        if (immersiveListener != null) {
            immersiveListener.enterImmersive();
        }
    }
}
