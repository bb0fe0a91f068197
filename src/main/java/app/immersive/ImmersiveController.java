/*
 * Turns immersive full-screen mode on and off by driving three collaborators in a fixed order:
 * visibilityHost, then the view held by viewHolder, then barState. No field is assigned in this
 * class, so all three must be set before any call. onShown and onLayoutChanged do nothing.
 */
package app.immersive;

import app.screen3.FullscreenStrategy;
import app.screen3.OrientationLock;
import app.screen3.SystemUiHider;

import android.view.View;
import android.view.ViewGroup;

public final class ImmersiveController implements ImmersiveListener {
   public OrientationLock visibilityHost;
   public FullscreenStrategy barState;
   public SystemUiHider viewHolder;

   public ImmersiveController() {
   }

   @Override
   public final void onShown() {
   }

   @Override
   public final void onLayoutChanged(ViewGroup.LayoutParams params) {
   }

   @Override
   public final void disableAutoHide() {
      OrientationLock lock = this.visibilityHost;
      // Only clears the lock's flag and leaves the immersive state untouched.
      lock.orientationEnabled = false;
   }

   @Override
   public final void exitImmersive() {
      this.visibilityHost.setFullscreen(false);
      SystemUiHider hider = this.viewHolder;
      hider.enabled = false;
      View view = hider.view;
      // Clearing the flags to 0 and detaching the listener undoes both steps of enterImmersive, so
      // the hider stops reacting to visibility changes.
      view.setSystemUiVisibility(0);
      view.setOnSystemUiVisibilityChangeListener(null);
      this.barState.setFullscreen(false);
   }

   @Override
   public final void enterImmersive() {
      this.visibilityHost.setFullscreen(true);
      SystemUiHider hider = this.viewHolder;
      hider.enabled = true;
      View view = hider.view;
      // Immersive sticky, fullscreen, hidden navigation, stable layout flags
      view.setSystemUiVisibility(5638);
      view.setOnSystemUiVisibilityChangeListener(hider.visibilityListener);
      this.barState.setFullscreen(true);
   }
}
