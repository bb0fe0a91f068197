/*
 * Supplies notch obstruction areas for a small fixed set of device models as a LaunchInterstitial
 * result. It reads the device model, picks a preset ObstructionArea or none, rotates that area
 * against the display's real size and the given orientation, and wraps it in a one-element list.
 * It never suspends and returns its value directly.
 */
package app.notch;

import app.config.ObstructionArea;

import app.json.io.ApiHelpers;
import app.json.io.XmlElementReader;

import app.compliance.scanner.DeviceInfo2;
import app.compliance.scanner.EnvironmentInfo;
import app.compliance.scanner.ModuleInterface;

import android.app.Activity;

import app.banner2.LaunchInterstitial;

import java.util.List;

import orientation.DeviceOrientation;

import app.launch.AppHelper;

import ad.coroutines.SuspendLambdaBase;

public final class DeviceLayoutProvider implements LaunchInterstitial {
    /**
     * Only used to reach the device info at the start of loadInterstitial.
     */
    public final ModuleInterface settings;

    static {
        new NotchDefaults();
    }

    public DeviceLayoutProvider(ModuleInterface moduleInterface) {
        this.settings = moduleInterface;
    }

    // Returns a hard-coded obstruction area for specific device models, or null for all others
    @Override // app.banner2.LaunchInterstitial
    public Object loadInterstitial(Activity activity, DeviceOrientation orientation, kotlin.coroutines.Continuation continuation) {
        ((EnvironmentInfo) this.settings).getDeviceInfo().getClass();
        ObstructionArea obstructionArea;
        String deviceModel = DeviceInfo2.Companion.getDeviceModel();
        int hashCode = deviceModel.hashCode();
        // Branches on the model string's hashCode first, then confirms each candidate with equals,
        // so another model that shares a hash still ends up with null.
        if (hashCode != -1938304499) {
            if (hashCode != 1311329982) {
                if (hashCode != 1311330013 || !deviceModel.equals("ONEPLUS A6013")) {
                    obstructionArea = null;
                } else {
                    obstructionArea = new ObstructionArea(0, 0, 0, 80, false);
                }
            } else if (!deviceModel.equals("ONEPLUS A6003")) {
                obstructionArea = null;
            } else {
               obstructionArea = new ObstructionArea(362, 0, 718, 80, false);
            }
        } else if (!deviceModel.equals("PEUM00")) {
            obstructionArea = null;
        } else {
            obstructionArea = new ObstructionArea(1821, 0, 1920, 153, false);
        }
        // With no match the result is null, not an empty list. A matched area goes through
        // AppHelper.rotateBounds with the real size of the activity's display, so that path needs
        // a usable activity.
        List cutouts = obstructionArea != null ? ApiHelpers.listOf(AppHelper.INSTANCE.rotateBounds(XmlElementReader.getRealSize(XmlElementReader.displayOf(activity)), orientation, obstructionArea)) : null;
        return cutouts;
    }
}
