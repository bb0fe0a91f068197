/* Stand-in for a Google TV ads framework internal enum (not served by a registry): why a signal could not be collected. */
package com.google.android.gms.internal.atv_ads_framework;

public enum R0_2 {
    SIGNAL_COLLECTION_ERROR_UNSPECIFIED,
    SIGNAL_COLLECTION_ERROR_BUILD_FINGERPRINT_PREFIX,
    SIGNAL_COLLECTION_ERROR_NAME_NOT_FOUND,
    SIGNAL_COLLECTION_ERROR_NULL_CONTENT_PROVIDER_DATA
}
