package app.banner2;

import android.app.Activity;

import ad.coroutines.SuspendLambdaBase;
import orientation.DeviceOrientation;

public interface LaunchInterstitial {
    /**
     * Suspend-style call: the continuation comes last and the result is returned as an Object.
     */
    Object loadInterstitial(Activity activity, DeviceOrientation deviceOrientation, SuspendLambdaBase continuation);
}
