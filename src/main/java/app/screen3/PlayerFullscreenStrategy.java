/*
 * Moves a player view into a fullscreen dialog and back, leaving a placeholder in the parent.
 * Unlike the other strategies, it hides no ancestor. Each call tags the view with the requested
 * boolean. Entering fails with an exception when the direct parent is a ListView. Exit runs only
 * once parentView has been set by an earlier enter.
 */
package app.screen3;

import app.immersive.FullscreenKeyDialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public final class PlayerFullscreenStrategy implements FullscreenStrategy {
  public ViewGroup parentView;
  public int originalIndex;
  public ViewGroup.LayoutParams originalLayoutParams;
  public final View view;
  public final FullscreenKeyDialog dialog;
  public View placeholderView;
  public boolean isListView;

  public PlayerFullscreenStrategy(View view, FullscreenKeyDialog dialog) {
    this.view = view;
    this.dialog = dialog;
  }

  @Override
  public final void setFullscreen(boolean enable) {
    boolean apply;
    // The tag is set before any check, so even a rejected call leaves the requested value on the
    // view.
    this.view.setTag(enable);
    View view = this.view;
    if (enable) {
      this.parentView = (ViewGroup) view.getParent();
      this.originalLayoutParams = view.getLayoutParams();
      apply = this.view.getParent() instanceof ListView;
      this.isListView = apply;
      if (apply) {
        // By this point parentView and the layout params are already recorded, but no view has
        // been moved yet.
        throw new IllegalStateException("The JWPlayerView must not be a direct descendant of the ListView. Refer to our best practise app on how to manage players in a ListView.");
      }
      // The recorded index is where the view goes back on exit.
      this.originalIndex = this.parentView.indexOfChild(view);
      if (!this.isListView) {
        Context context = view.getContext();
        this.placeholderView = new View(context);
        this.placeholderView.setLayoutParams(this.originalLayoutParams);
        this.parentView.removeView(view);
      } else {
        this.parentView.removeViewInLayout(view);
      }

      if (!this.isListView) {
        this.parentView.addView(this.placeholderView, this.originalIndex);
      }
      // The dialog takes the view at match-parent size in both directions.
      this.dialog.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
      this.dialog.show();
    } else if (!(this.parentView == null)) {
      ((ViewGroup) view.getParent()).removeView(view);
      view.setLayoutParams(this.originalLayoutParams);
      // The placeholder is null only if no enter has created one.
      if (!(this.placeholderView == null)) {
        this.parentView.removeView(this.placeholderView);
      }
      this.parentView.addView(view, this.originalIndex);
      this.dialog.dismiss();
    }
  }
}
