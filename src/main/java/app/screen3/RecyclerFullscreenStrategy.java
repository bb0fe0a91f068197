/*
 * Moves a view inside a RecyclerView into a fullscreen dialog and back. On entering, it saves the
 * layout manager's state, and on exit a RecyclerRestoreTask restores that state 50 ms after the
 * view is put back. A direct RecyclerView child gets no index and no placeholder, and on exit is
 * appended at the end. Other views get a placeholder in their slot. As in
 * FullscreenDialogStrategy, the second-outermost ViewGroup ancestor is hidden while fullscreen.
 * The dialog and handler fields are not set by the constructor, so callers must assign them before
 * toggling.
 */
package app.screen3;

import app.immersive.FullscreenKeyDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFullscreenStrategy implements FullscreenStrategy {
  // The view moved to fullscreen, and the outer container hidden meanwhile.
  public final Object target;
  public Object rootContainer;
  public ViewGroup parentView;
  public int originalIndex;
  public ViewGroup.LayoutParams originalLayoutParams;
  public android.os.Handler handler;
  public boolean isRecyclerChild;
  public View placeholderView;
  public androidx.recyclerview.widget.RecyclerView recyclerView;
  public android.os.Parcelable savedState;
  public FullscreenKeyDialog dialog;

  public RecyclerFullscreenStrategy(View view) {
    this.target = view;
  }

  @Override
  public final void setFullscreen(boolean enter) {
    // The dialog is read before the branch, so it must be non-null on both enter and exit.
    Dialog d = this.dialog;
    View v = (View) this.target;
    ViewGroup vg;
    if (enter) {
      ViewGroup vg2 = (ViewGroup) v.getParent();
      vg = null;
      this.parentView = vg2;
      this.originalLayoutParams = v.getLayoutParams();
      this.isRecyclerChild = v.getParent() instanceof RecyclerView;
      if (!this.isRecyclerChild) {
        this.originalIndex = this.parentView.indexOfChild(v);
      }
      android.view.ViewParent parent = v.getParent();
      // Stops at the nearest RecyclerView ancestor. One must exist, because the next step
      // dereferences it.
      while (parent != null) {
        if (parent instanceof RecyclerView) {
          this.recyclerView = (RecyclerView) parent;
          break;
        }
        parent = parent.getParent();
      }
      // The state is saved before the view is removed, so it reflects the list as it stood.
      this.savedState = this.recyclerView.getLayoutManager().onSaveInstanceState();
      if (!this.isRecyclerChild) {
        Context context = v.getContext();
        this.placeholderView = new View(context);
        this.placeholderView.setLayoutParams(this.originalLayoutParams);
      }
      // The second-outermost ViewGroup ancestor is hidden while in fullscreen
      android.view.ViewParent current = ((View) this.target).getParent();
      ViewGroup vgTemp = null;
      // Example: for parent P inside RecyclerView R inside root D, the walk ends with vg = D and
      // vgTemp = R, so R becomes rootContainer and is hidden.
      while (current != null) {
        if (current instanceof ViewGroup) {
          vgTemp = vg;
          vg = (ViewGroup) current;
        }
        current = current.getParent();
      }
      vg = vgTemp;
      this.rootContainer = vg;
      this.parentView.removeView(v);
      if (!this.isRecyclerChild) {
        this.parentView.addView(this.placeholderView, this.originalIndex);
      }
      d.setContentView(v, new ViewGroup.LayoutParams(-1, -1));
      d.show();
      ((View) this.rootContainer).setVisibility(4);
    } else if (!(this.parentView == null)) {
      ((ViewGroup) v.getParent()).removeView(v);
      v.setLayoutParams(this.originalLayoutParams);
      if (!(this.placeholderView == null)) {
        this.parentView.removeView(this.placeholderView);
      }
      if (this.isRecyclerChild) {
        // A direct child is appended at the end, since no index was recorded for it.
        this.parentView.addView(v);
      } else {
        this.parentView.addView(v, this.originalIndex);
      }
      Runnable task = new RecyclerRestoreTask(this);
      // The restore runs later on the handler's thread, after this method and the dialog dismissal
      // have returned.
      this.handler.postDelayed(task, 50);
      ((View) this.rootContainer).setVisibility(0);
      d.dismiss();
    }
  }
}
