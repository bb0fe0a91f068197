/*
 * Shows one activity-based ad unit and keeps the host activity's display cutout mode across the
 * ad's callbacks. show holds the activity only weakly. On SDK 28 to 34 it also saves the window's
 * current cutout mode before posting the show job to the main-thread dispatcher. Later onFlag and
 * onEvent calls first run the shared listener handling in AdUnitController. They then pass the
 * saved mode and the remembered activity to SdkUtils.applyCutoutMode.
 */
package ads.display3;

import ad.adapter.callback.AdInfo;
import app.async.AdConfig2;
import app.async.CallbackDispatcher;
import app.json.io.SdkUtils;
import app.task.DispatchTask;
import i9.AdShowListener;
import ads.navidad.loaders.AppServices;
import ads.telemetry.AdEventJson;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.ixtenix.inventory.api.core.AdUnits;

import java.lang.ref.WeakReference;

public final class ActivityAdController extends AdUnitController {
    public final boolean hasCutoutSupport;
    public final com.ixtenix.inventory.api.core.AdUnits adUnit;
    public Integer cutoutMode;
    public WeakReference activityRef;

    public ActivityAdController(DisplayStrategyProvider context, AdStateManager dispatcher, AdConfig2 mainThread, AppServices reporter, AdEventJson timeFormatter, AdUnits adUnit) {
        super(context, dispatcher, mainThread, reporter, timeFormatter);
        // This starting value of 3 is used only if a callback arrives before show has replaced it
        // with the activity's own mode.
        this.cutoutMode = Integer.valueOf(3);

        int sdk_version = Build.VERSION.SDK_INT;
        // The upper bound is exclusive, so SDK 35 and above, like anything below 28, leave cutout
        // handling off.
        if (sdk_version >= 28 && sdk_version < 35) {
            hasCutoutSupport = true;
        } else {
            hasCutoutSupport = false;
        }
        this.adUnit = adUnit;
    }

    @Override
    public final void onFlag(AdInfo adAdapter, boolean eventData) {
        super.onFlag(adAdapter, eventData);
        if (this.hasCutoutSupport) {
            // activityRef is assigned only in show, so show must run before these callbacks. get()
            // yields null once the activity has been collected.
            SdkUtils.applyCutoutMode((Activity) this.activityRef.get(), this.cutoutMode);
        }
    }

    @Override
    public final void onEvent(AdInfo adAdapter, String status) {
        super.onEvent(adAdapter, status);
        if (this.hasCutoutSupport) {
            SdkUtils.applyCutoutMode((Activity) this.activityRef.get(), this.cutoutMode);
        }
    }

    @Override
    public final AdUnits getAdUnits() {
        return this.adUnit;
    }

    public final void show(Activity activity, AdShowListener listener) {
        WindowManager.LayoutParams attrs;
        this.activityRef = new WeakReference(activity);
        if (this.hasCutoutSupport) {
            // This stays null if the activity, its window or its attributes are missing, and that
            // null is then stored as the mode.
            Integer layoutMode = null;
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    attrs = window.getAttributes();
                    if (attrs != null) {
                        layoutMode = Integer.valueOf(attrs.layoutInDisplayCutoutMode);
                    }
                }
            }
            this.cutoutMode = layoutMode;
        }
        ((CallbackDispatcher) mainThread).dispatch(new DispatchTask(this, 8, listener, activity));
    }


}
