/*
 * Holds one Play services Feature named CLIENT_TELEMETRY at version 1, exposed alone and as a
 * one-element array, built once at class load.
 */
package app.imaging;

import com.google.android.gms.common.Feature;

public abstract class TelemetryFeatures {
    public static final Feature telemetryFeature;
    public static final Feature[] telemetryFeatures;

    static {
        Feature feature = new Feature("CLIENT_TELEMETRY", 1L);
        telemetryFeature = feature;
        telemetryFeatures = new Feature[]{feature};
    }
}
