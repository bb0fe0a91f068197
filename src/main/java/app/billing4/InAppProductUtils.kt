/*
 * Types a product id by the keywords in its text and passes the resulting product to the billing
 * delegate's purchase, returning that call's result.
 */
package app.billing4

import android.app.Activity
import app.billing.BillingDelegate
import app.billing.InAppProductImpl
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType

object InAppProductUtils {
    fun String.createInAppProduct(): InAppProductImpl {
        // Keyword ids become Subscription if they contain "subscription", else NonConsumable.
        // Because && binds tighter than ||, "unlimited" counts only when the id has no underscore.
        // Any other id is Consumable.
        val type = if (contains("subscription") || contains("infinite") || contains("unlock")
            || contains("upgrade") || contains("character") || contains("double")
            || contains("puzzles") || contains("unlimited") && !contains("_")
            || contains("build") || contains("removeads")
        ) {
            if (contains("subscription")) InAppProductType.Subscription else InAppProductType.NonConsumable
        } else {
            InAppProductType.Consumable
        }

        return InAppProductImpl(this, type)
    }

    fun purchase(activity: Activity, felisBilling: BillingDelegate, iapID: String, payload: String? = null): Boolean {
        return felisBilling.purchase(activity, iapID.createInAppProduct(), payload)
    }
}
