/*
 * Forces landscape while fullscreen and portrait otherwise, then enables an orientation sensor
 * listener. Once the device physically reaches the forced orientation, the listener disables
 * itself and posts enableRunnable 200 ms later. Lifecycle events drive the same listener: resume
 * enables it, pause and destroy disable it. The fullscreen flag, the handler, the runnable and the
 * listener are read directly by OrientationLockListener.
 */
package app.screen3;

import app.helpers.CallbackTask;
import app.packages.TaskRunnable;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.Surface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class OrientationLock implements LifecycleEventObserver {
  public final OrientationLockListener orientationListener;
  public final Activity activity;
  public boolean orientationEnabled = true;
  public final TaskRunnable enableRunnable;
  public final Handler handler;
  public boolean fullscreen;
  public final int originalOrientation;

  public OrientationLock(Activity activity, Lifecycle lifecycle, Handler handler) {
    this.activity = activity;
    this.handler = handler;
    this.originalOrientation = activity.getRequestedOrientation();
    // The lifecycle is handed to a task posted on the handler, so whatever that task does happens
    // only after the constructor returns.
    handler.post(new CallbackTask(25, this, lifecycle));

    this.enableRunnable = new TaskRunnable(this, 10);

    // Mode 0 makes the listener treat this object as an OrientationLock.
    this.orientationListener = new OrientationLockListener(this, activity, 0);
  }

  public final void setFullscreen(boolean fullscreen) {
    this.fullscreen = fullscreen;
    if (fullscreen) {
      int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
      // Only rotation 270 picks reverse landscape; rotations 0, 90 and 180 all select plain
      // landscape.
      if (rotation == Surface.ROTATION_270) {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); // for reverse landscape
      } else {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    } else {
      // Leaving fullscreen always forces portrait, not originalOrientation.
      this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    if (this.orientationEnabled) {
      OrientationEventListener ol = this.orientationListener;
      // A device that cannot detect orientation keeps the listener off, so the forced orientation
      // stays.
      if (ol != null && ol.canDetectOrientation()) {
        ol.enable();
      }
    }
    // After this step the flag is true whatever its earlier value.
    if (!this.orientationEnabled) {
      this.orientationEnabled = true;
    }
  }

  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    switch (event) {
      case ON_RESUME:
        // The listener is enabled on resume only while the flag is set; the repeated check and the
        // reset below change nothing further.
        if (this.orientationEnabled) {
          if (orientationEnabled) {
            OrientationEventListener ol = orientationListener;
            if (ol != null && ol.canDetectOrientation()) {
              ol.enable();
            }
          }
          if (!this.orientationEnabled) {
            orientationEnabled = true;
          }
        }
        break;
      case ON_PAUSE:
      case ON_DESTROY:
        // Pause and destroy both turn the sensor off, and other events are ignored.
        OrientationEventListener ol = this.orientationListener;
        if (ol != null) {
          ol.disable();
        }
        break;
    }
  }
}
