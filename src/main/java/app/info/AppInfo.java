/*
 * Holds eight details that the constructor sets once; every field is final, so a changed detail
 * needs a new instance.
 */
package app.info;

/** The app and device details that the player reports to its analytics script. */
public final class AppInfo {
    public final String applicationName;
    public final String bundleId;
    public final String sdkVersion;
    public final String deviceModel;
    public final String sdkPlatform;
    public final boolean textToSpeech;
    public final boolean systemCaptions;
    public final boolean hardwareAcceleration;

    /**
     * Arguments bind by position, the five strings first and then the three flags, so swapping two
     * strings or two flags still compiles and silently puts a value in the wrong field.
     */
    public AppInfo(String applicationName, String bundleId, String sdkVersion, String deviceModel,
                   String sdkPlatform, boolean textToSpeech, boolean systemCaptions,
                   boolean hardwareAcceleration) {
        this.applicationName = applicationName;
        this.bundleId = bundleId;
        this.sdkVersion = sdkVersion;
        this.deviceModel = deviceModel;
        this.sdkPlatform = sdkPlatform;
        this.textToSpeech = textToSpeech;
        this.systemCaptions = systemCaptions;
        this.hardwareAcceleration = hardwareAcceleration;
    }
}
