/*
 * Declares how an Activity starts preference collection, with a WebView id exposed for tests and
 * an overridable config version.
 */
package com.a11.compliance.api

import android.app.Activity
import androidx.annotation.VisibleForTesting

interface Compliance {
    @VisibleForTesting
    val complianceWebViewId: Int

    fun collectPreferences(activity: Activity, preferenceCollectorId: String = "all")

    /**
     * Implementations that do not override this return a fixed placeholder version string.
     */
    fun getComplianceConfigVersion(): String {
        return "5.1.0-NOIMPL"
    }
}
