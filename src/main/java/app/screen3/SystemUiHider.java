/*
 * On each resume with enabled set, reapplies system UI visibility flags 5638 to the view, and
 * ignores other lifecycle events. The view, handler, hide runnable and visibility listener are
 * public fields assigned from outside. The view must be set whenever enabled is true.
 */
package app.screen3;

import app.packages.TaskRunnable;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SystemUiHider implements LifecycleEventObserver {
  public boolean enabled;
  public TaskRunnable hideRunnable;
  public Handler handler;
  public SystemUiVisibilityListener visibilityListener;
  public View view;

  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    switch (event) {
      case ON_RESUME:
        if (this.enabled) {
          this.view.setSystemUiVisibility(5638);
        }
        break;
    }
  }
}
