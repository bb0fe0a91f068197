package com.ixtenix.compliance.api

import android.app.Activity
import androidx.annotation.VisibleForTesting

/**
 * API for the Compliance SDK.
 * Collects user preferences and reports the compliance config version.
 */
interface Compliance {

    /**
     * Marked VisibleForTesting, so only tests should read this id; production code should not
     * depend on it.
     */
    @VisibleForTesting
    val complianceWebViewId: Int
    
    /**
     * Default body returns a fixed string; implementations that do not override it always report
     * this value.
     */
    fun getComplianceConfigVersion() = "5.1.0-NOIMPL"

    /**
     * Calls that omit updateTrigger pass "all".
     */
    fun collectPreferences(activity: Activity, updateTrigger: String = "all")
}
