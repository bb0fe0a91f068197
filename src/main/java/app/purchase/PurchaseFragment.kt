/*
 * Adapts a store's billing to BillingCore. onActivityResult completes the BillingConnection's
 * pending result and passes every request to PurchaseManager, which may report a finished flow or
 * throw a ReasonException that becomes a failure. The load, confirm and verify calls each hand
 * this fragment and their arguments to a binder object, which reads the injected fields.
 * onPurchaseVerified reports a purchase analytics event only for valid verification data whose
 * product is in productDetailsList.
 */
package app.purchase

import android.content.Intent
import app.analytics.Analytics
import app.options.DefaultOptions
import app.options.EventType
import app.billing.Purchase2 as VerificationResult
import app.billing10.HuaweiPurchaseManager
import app.billing10.ProductInfoQuery
import app.billing2.BillingCore
import app.billing2.PurchaseEventHandler
import app.billing3.PurchaseImpl as VerificationResultImpl
import app.billing7.BillingConnection
import app.billing8.PurchaseManager
import app.core.Environment
import app.failure.ReasonException
import javax.inject.Provider as InstanceProvider
import app.network2.JsonParser
import billing.sync.VerificationRepository
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import javax.inject.Inject
import app.billing.ProductDescriptor
import app.billing2.ProductDetailsBinder
import app.billing2.PurchaseListBinder
import app.billing2.PurchaseRequestBinder
import app.billing3.InAppPurchase
import coroutine.bridge.ContinuationResumer

class PurchaseFragment : BillingCore() {
    @Inject
    internal lateinit var analyticsReserved: HuaweiPurchaseManager

    @Inject
    lateinit var environmentConnection: BillingConnection

    @Inject
    lateinit var billingFlow: PurchaseManager

    @Inject
    lateinit var jsonParser: JsonParser

    @Inject
    lateinit var verificationRepository: InstanceProvider<VerificationRepository>

    @Inject
    lateinit var analyticsReporter: Analytics

    /**
     * Stays null until assigned; while null, onPurchaseVerified finds no product and reports
     * nothing.
     */
    internal var productDetailsList: List<InAppProductDetails>? = null

    internal lateinit var pendingRequest: ProductInfoQuery

    internal val resultCallback = PurchaseEventHandler(this, 2)


    /**
     * The result must be a VerificationResultImpl, otherwise the cast throws. Example: productId
     * "x" with valid data and a list holding a detail with id "x" sends one event, while an empty
     * or null list sends none.
     */
    fun onPurchaseVerified(productId: String, result: VerificationResult) {
        result as VerificationResultImpl
        val verificationData =
            result.verificationData?.takeIf { (it as PurchaseVerificationDataImpl).isValid }
        if (verificationData == null) return
        val details = productDetailsList?.firstOrNull { it.id == productId }
        if (details != null) {
            val analytics = this.analyticsReporter
            // Prepared before the external trackers are notified.
            Environment.instance.prepare()
            analytics.notifyExternalTrackers(
                DefaultOptions(EventType.CN_ACCOUNT_PURCHASE, "account_purchase", null, null)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val connection = environmentConnection
        // Request code of the purchase activity
        if (requestCode == 2525) {
            if (data != null) {
                // No-op when nothing is pending.
                connection.pending?.complete(Unit)
            } else {
                connection.pending?.completeExceptionally(
                    Exception("Data is null")
                )
            }
        }
        // Runs for every request code, including 2525; applicationContext!! throws if the context
        // is null.
        try {
            billingFlow.handlePurchaseResult(applicationContext!!, requestCode, data)?.let {
                // A null result from the manager is ignored.
                onPurchaseFlowFinished(it)
            }
        } catch (e: ReasonException) {
            // Only ReasonException is mapped to a failure; other exceptions propagate to the
            // caller.
            onPurchaseFailed(e.reason)
        }
    }

    override fun loadPurchases(products: List<InAppPurchase>, listener: ContinuationResumer) =
        PurchaseListBinder(this, 0)(products, listener)

    override fun loadProductDetails(products: List<ProductDescriptor>, listener: ContinuationResumer) =
        PurchaseListBinder(this, 1)(products, listener)

    /**
     * The store keeps no purchase history apart from the owned purchases.
     */
    override fun loadPurchaseHistoryRecords(listener: ContinuationResumer) =
        PurchaseListBinder(this, 0)(emptyList<InAppPurchase>(), listener)

    override fun confirmPurchase(product: ProductDescriptor, purchase: InAppPurchase, listener: ContinuationResumer) =
        PurchaseRequestBinder(this)(product, purchase, listener)

    override fun verifyPurchase(
        details: InAppProductDetails,
        purchase: InAppPurchase,
        payload: String?,
        listener: ContinuationResumer
    ) = ProductDetailsBinder(this)(details, purchase, payload, listener)
}
