/*
 * Declares the billing operations: loading, purchase flows, product queries, consumes and intent
 * handling, plus three listener kinds, each registered and dropped through its own add and remove
 * pair. isAdFree's default body answers with isReady, so ad-free status follows paid status unless
 * an implementation overrides it.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * The billing implementation that BillingDelegate finds with ServiceLoader and forwards to.
 */
interface BillingApi {
    fun load(context: Context)

    /**
     * data is nullable, so an implementation has to accept activity results that come back with no
     * Intent.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Whether the user is a paid user.
     */
    fun isReady(): Boolean

    /**
     * Paid users see no ads.
     */
    fun isAdFree(): Boolean = isReady()

    fun launchPurchaseFlow(activity: Activity, purchaseId: String?)

    fun addBillingListener(listener: PaidStateListener)

    fun removeBillingListener(listener: PaidStateListener)

    fun addPurchaseListener(listener: PurchaseEventListener)

    fun removePurchaseListener(listener: PurchaseEventListener)

    fun addStateListener(listener: PurchaseListenerContract)

    fun removeStateListener(listener: PurchaseListenerContract)

    fun setConfiguration(configuration: FragmentActivity?)

    fun queryProducts(productsToQuery: List<ProductDescriptor>)

    fun handleIntent(intent: Intent)

    fun purchase(activity: Activity, productDescriptor: ProductDescriptor, oldProductDescriptor: String?): Boolean

    fun consume(productDescriptor: ProductDescriptor)
}
