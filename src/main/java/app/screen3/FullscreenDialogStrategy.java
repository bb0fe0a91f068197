/*
 * Moves a view into a fullscreen dialog and back. On entering, it records the parent, index and
 * layout params and leaves a same-sized placeholder in the view's slot. It then shows the dialog
 * and hides the second-outermost ViewGroup ancestor. Leaving reverses each step. A non-null
 * originalLayoutParams marks the fullscreen state, so an exit call made while not in fullscreen
 * does nothing.
 */
package app.screen3;

import app.immersive.FullscreenKeyDialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class FullscreenDialogStrategy implements FullscreenStrategy {
  // The view moved to fullscreen, and the outer container hidden meanwhile.
  public final Object target;
  public Object rootContainer;
  public final FullscreenKeyDialog dialog;
  public ViewGroup parentView;
  public int originalIndex;
  public ViewGroup.LayoutParams originalLayoutParams;
  public View placeholderView;

  public FullscreenDialogStrategy(View view, FullscreenKeyDialog dialog) {
    this.target = view;
    this.dialog = dialog;
  }

  @Override
  public final void setFullscreen(boolean enable) {
    View view = (View) this.target;
    ViewGroup vg;
    if (enable) {
      vg = (ViewGroup) view.getParent();
      // A view with no parent cannot be moved, so entering does nothing.
      if (vg == null) {
        return;
      }
      this.parentView = (ViewGroup) view.getParent();
      if (!(this.parentView != null)) {
        vg.addView(view);
        this.parentView = (ViewGroup) view.getParent();
      }
      this.originalLayoutParams = view.getLayoutParams();
      // The index is kept so that the view returns to the same slot among its siblings.
      this.originalIndex = this.parentView.indexOfChild(view);
      Context context = view.getContext();
      this.placeholderView = new View(context);
      // The placeholder copies the view's layout params, so the surrounding layout keeps the space
      // while the view is away.
      this.placeholderView.setLayoutParams(this.originalLayoutParams);
      // The second-outermost ViewGroup ancestor is hidden while in fullscreen
      ViewParent currentView = ((View) this.target).getParent();
      vg = null;
      ViewGroup viewGroup = null;
      // vg ends as the outermost ViewGroup and viewGroup as the one before it. Example: for a
      // chain parent P inside B inside root R, the walk ends with vg = R and viewGroup = B, so B
      // is hidden.
      while (currentView != null) {
        if (currentView instanceof ViewGroup) {
          viewGroup = vg;
          vg = (ViewGroup) currentView;
        }
        currentView = currentView.getParent();
      }
      this.rootContainer = viewGroup;
      // The view must leave its parent before setContentView, since Android refuses to add a view
      // that already has a parent.
      this.parentView.removeView(view);
      this.parentView.addView(this.placeholderView, this.originalIndex);
      this.dialog.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
      this.dialog.show();
      ((ViewGroup) this.rootContainer).setVisibility(4);
    } else if (!(this.originalLayoutParams == null)) {
      ((ViewGroup) view.getParent()).removeView(view);
      view.setLayoutParams(this.originalLayoutParams);
      ((ViewGroup) this.rootContainer).setVisibility(0);
      this.parentView.removeView(this.placeholderView);
      this.parentView.addView(view, this.originalIndex);
      this.dialog.dismiss();
      // Clearing the params marks the strategy as not in fullscreen, so a second exit call is
      // ignored.
      this.originalLayoutParams = null;
    }
  }
}
