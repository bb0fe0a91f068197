/*
 * In mode 0, with auto-rotate on, waits for the device to physically match the forced orientation,
 * then turns itself off and schedules the lock's enableRunnable after 200 ms. Fullscreen matches
 * near 90 or 270 degrees, non-fullscreen near 0 degrees. In any other mode, it pushes the display
 * orientation to the tracker whenever the value changes.
 */
package app.screen3;

import app.tracking.OrientationTracker;
import app.json.io.MapUtils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Serves two owners chosen by mode: 0 means the owner is an OrientationLock, any other value means
 * an OrientationTracker.
 */
public final class OrientationLockListener extends OrientationEventListener {
  public final Object owner;
  public final int mode;

  public OrientationLockListener(Object owner, Context context, int mode) {
    super(context, 3);
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onOrientationChanged(int orientation) {
    switch (this.mode) {
      case 0:
        OrientationLock ol = (OrientationLock) this.owner;
        // With auto-rotate off, sensor readings are ignored and the listener stays on.
        if (Settings.System.getInt(ol.activity.getContentResolver(), "accelerometer_rotation", 0) == 1) {
          if (ol.fullscreen) {
            // The windows are open 10-degree ranges: a reading of 90 or 270 matches, while exactly
            // 85 or 95 does not.
            if ((85 < orientation && orientation < 95) || (265 < orientation && orientation < 275)) {
              ol.handler.postDelayed(ol.enableRunnable, 200);
              ol.orientationListener.disable();
            }
          } else if ((-5 < orientation && orientation < 5) || (355 < orientation && orientation < 365)) {
            ol.handler.postDelayed(ol.enableRunnable, 200);
            ol.orientationListener.disable();
          }
        }
        break;
      default:
        OrientationTracker watcher = (OrientationTracker) this.owner;
        Context c = watcher.context;
        int rotation;
        // Only Activity contexts are read, and an unchanged rotation sends nothing.
        if ((c instanceof Activity) && (rotation = MapUtils.orientationToInt(MapUtils.getDisplayOrientation((Activity) c))) != watcher.lastOrientation) {
          watcher.lastOrientation = rotation;
          watcher.eventSender.setIntState(rotation);
        }
        break;
    }
  }
}
