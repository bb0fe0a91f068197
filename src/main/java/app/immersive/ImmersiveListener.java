/*
 * Callbacks for showing, layout changes, and entering or leaving immersive mode.
 */
package app.immersive;

import android.view.ViewGroup;

public interface ImmersiveListener {
   void onShown();

   void onLayoutChanged(ViewGroup.LayoutParams params);

   void disableAutoHide();

   void exitImmersive();

   void enterImmersive();
}
