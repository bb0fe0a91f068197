/*
 * Builds a lookup table that turns an IMA ad error code into a case number from 1 to 7, indexed by
 * the code's ordinal, so that a switch elsewhere can branch on it. Any code that is not listed
 * keeps 0.
 */
package app.ads3;

import com.google.ads.interactivemedia.v3.api.AdError;

public abstract class AdErrorCodeMapping {
    /**
     * The table is sized by the number of error codes when the class loads, and each slot starts
     * at 0, so an unassigned code falls to a switch's default branch.
     */
    public static final int[] $SwitchMap$com$google$ads$interactivemedia$v3$api$AdError$AdErrorCode = new int[AdError.AdErrorCode.values().length];

    static {
        // Each assignment sits in its own try block. If a constant is absent from the IMA library
        // at runtime, NoSuchFieldError stops only that entry, and the remaining entries are still
        // filled.
        try {
            $SwitchMap$com$google$ads$interactivemedia$v3$api$AdError$AdErrorCode[AdError.AdErrorCode.ADS_REQUEST_NETWORK_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$ads$interactivemedia$v3$api$AdError$AdErrorCode[AdError.AdErrorCode.FAILED_TO_REQUEST_ADS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$ads$interactivemedia$v3$api$AdError$AdErrorCode[AdError.AdErrorCode.UNKNOWN_AD_RESPONSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$ads$interactivemedia$v3$api$AdError$AdErrorCode[AdError.AdErrorCode.INTERNAL_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$ads$interactivemedia$v3$api$AdError$AdErrorCode[AdError.AdErrorCode.UNKNOWN_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$ads$interactivemedia$v3$api$AdError$AdErrorCode[AdError.AdErrorCode.INVALID_ARGUMENTS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$ads$interactivemedia$v3$api$AdError$AdErrorCode[AdError.AdErrorCode.PLAYLIST_NO_CONTENT_TRACKING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
