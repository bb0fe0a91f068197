/*
 * When a system UI change leaves bit 4 clear, posts the owner's hideRunnable to run after 4000 ms.
 * Each such change posts again without removing earlier posts.
 */
package app.screen3;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
  public final SystemUiHider owner;

  public SystemUiVisibilityListener(SystemUiHider owner) {
    this.owner = owner;
  }

  @Override
  public final void onSystemUiVisibilityChange(int visibility) {
    if ((visibility & 4) == 0) {
      SystemUiHider hider = this.owner;
      hider.handler.postDelayed(hider.hideRunnable, 4000);
    }
  }
}
