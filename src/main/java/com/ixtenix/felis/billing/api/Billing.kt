package com.ixtenix.felis.billing.api

import android.app.Activity
import app.billing.ProductDescriptor

/**
 * Primary API for billing.
 * Provides operations to launch purchase flows and the subscription center.
 */
interface Billing {
    val isAvailable: Boolean

    /**
     * purchaseTrigger may be omitted and is then null.
     */
    fun purchase(activity: Activity, productDescriptor: ProductDescriptor, purchaseTrigger: String? = null): Boolean
    fun openSubscriptionCenter(activity: Activity, subscriptionTrigger: String? = null)

}
