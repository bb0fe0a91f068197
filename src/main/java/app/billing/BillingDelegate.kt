/*
 * Forwards every BillingApi call to one implementation found on the classpath through
 * ServiceLoader, so callers need no compile-time link to it. initialize must run before the other
 * methods do anything: until it finds exactly one implementation, delegate stays null, calls
 * become no-ops, and isReady and purchase return false. Listeners added before that point are not
 * stored or queued, so they are lost.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import java.util.ServiceLoader

object BillingDelegate : BillingApi {

    /**
     * Only initialize assigns this, and calling it again replaces the current implementation.
     */
    var delegate: BillingApi? = null
        private set

    @JvmStatic
    fun hasDelegate() = delegate != null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        delegate?.onActivityResult(requestCode, resultCode, data)
    }

    fun initialize(context: Context) {
        // Implementations are loaded with the application context
        val context = context.applicationContext
        // The lazy sequence calls load on each implementation as toList consumes it, so with two
        // found both are loaded before the size check throws, and delegate keeps its earlier
        // value.
        ServiceLoader.load(
            BillingApi::class.java,
            BillingApi::class.java.classLoader
        ).iterator().asSequence().onEach {
            it.load(context)
        }.toList().apply {
            if (size > 1) {
                throw IllegalStateException("Multiple implementations available when expecting only one for: '${BillingApi::class.java.name}'")
            }
            // Becomes null when no implementation was found.
            delegate = singleOrNull()
        }
    }

    override fun removeBillingListener(listener: PaidStateListener) {
        delegate?.removeBillingListener(listener)
    }

    override fun removePurchaseListener(listener: PurchaseEventListener) {
        delegate?.removePurchaseListener(listener)
    }

    override fun isReady(): Boolean {
        return delegate?.isReady() ?: false
    }

    override fun launchPurchaseFlow(activity: Activity, purchaseId: String?) {
        delegate?.launchPurchaseFlow(activity, purchaseId)
    }

    override fun addBillingListener(listener: PaidStateListener) {
        delegate?.addBillingListener(listener)
    }

    override fun addPurchaseListener(listener: PurchaseEventListener) {
        delegate?.addPurchaseListener(listener)
    }

    override fun setConfiguration(configuration: FragmentActivity?) {
        delegate?.setConfiguration(configuration)
    }

    override fun queryProducts(productsToQuery: List<ProductDescriptor>) {
        delegate?.queryProducts(productsToQuery)
    }

    /**
     * Loading this object itself just reruns discovery with the given context.
     */
    override fun load(context: Context) {
        initialize(context)
    }

    override fun addStateListener(listener: PurchaseListenerContract) {
        delegate?.addStateListener(listener)
    }

    override fun removeStateListener(listener: PurchaseListenerContract) {
        delegate?.removeStateListener(listener)
    }

    override fun handleIntent(intent: Intent) {
        delegate?.handleIntent(intent)
    }

    override fun purchase(
        activity: Activity,
        productDescriptor: ProductDescriptor,
        oldProductDescriptor: String?
    ): Boolean {
        return delegate?.purchase(activity, productDescriptor, oldProductDescriptor) ?: false
    }

    override fun consume(productDescriptor: ProductDescriptor) {
        delegate?.consume(productDescriptor)
    }
}
