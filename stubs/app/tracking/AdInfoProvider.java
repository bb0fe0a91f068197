// Stand-in for JW Player's app info provider, which no registry serves: builds the app and device
// details that the player reports to its analytics script (app.info.AppInfo) from the context.
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;

import app.info.AppInfo;

public final class AdInfoProvider {
    /** The player engine's version, as the player assembler reports it. */
    private static final String SDK_VERSION = "4.18.3";

    private AdInfoProvider() {
    }

    public static AppInfo create(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String applicationName = String.valueOf(context.getPackageManager().getApplicationLabel(applicationInfo));
        AccessibilityManager accessibility = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean textToSpeech = accessibility != null && accessibility.isEnabled() && accessibility.isTouchExplorationEnabled();
        CaptioningManager captioning = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        boolean systemCaptions = captioning != null && captioning.isEnabled();
        boolean hardwareAcceleration = (applicationInfo.flags & ApplicationInfo.FLAG_HARDWARE_ACCELERATED) != 0;
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            hardwareAcceleration |= (((Activity) context).getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0;
        }
        return new AppInfo(applicationName, context.getPackageName(), SDK_VERSION, Build.MODEL, "android",
                textToSpeech, systemCaptions, hardwareAcceleration);
    }
}
