/*
 * Keeps the local purchase table in step with the purchases the store reports, and publishes each
 * changed or removed purchase on a shared flow. processPurchases asks the product catalogue for
 * product types, then updatePurchases inserts new purchases and rewrites changed ones, and
 * removeExpiredPurchases deletes stored purchases the store no longer reports. Every such change
 * is emitted on purchaseUpdates from its own launched coroutine. The remaining operations are
 * passed to helper objects constructed with this repository, which can reach its internal DAO,
 * mutex and flow.
 */
package billing.sync

import app.analytics.Analytics
import app.billing.db.PurchaseDao
import app.billing.db.PurchaseState
import app.billing.db.VerificationState
import billing.mapping.mapToPurchase
import app.billing.PurchaseVerificationData
import app.billing.ProductDescriptor
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import app.billing2.BillingServiceConnection
import coroutine.bridge.ContinuationResumer
import app.billing2.BillingListener
import app.billing2.PurchaseStorage
import app.billing3.InAppPurchase
import app.screenshot.SurfaceViewException
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class PurchaseRepository(
    internal val serviceConnection: BillingServiceConnection,
    internal val purchaseDao: javax.inject.Provider<PurchaseDao>,
    internal val preferences: BillingListener,
    internal val analytics: Analytics,
    internal val scope: CoroutineScope
) : PurchaseRepository2 {

    var purchasesDataSource: ((List<InAppPurchase>, ContinuationResumer) -> Unit)? = null

    /** The product catalogue, which knows the types of the purchased products ([processPurchases]). */
    var productTypesSource: ProductRepository? = null

    /**
     * In this class only getNonConsumedPurchases and hasUnverifiedPurchases lock it, and
     * processPurchases runs without it; being internal, other code in the module can lock it too.
     */
    internal val mutex = Mutex()

    internal val started = AtomicBoolean(false)

    /**
     * Created with no replay and no buffer, so emit suspends until every current subscriber takes
     * the value, and values emitted with no subscriber are lost.
     */
    override val purchaseUpdates = MutableSharedFlow<Purchase>()
    internal val purchaseUpdatesFlow: SharedFlow<Purchase> = purchaseUpdates.asSharedFlow()

    /**
     * Launching keeps the caller from waiting on slow collectors, but two updates launched one
     * after the other may reach collectors in either order.
     */
    internal fun emitPurchaseUpdate(purchase: Purchase) {
        scope.launch {
            purchaseUpdates.emit(purchase)
        }
    }

    /**
     * Keeps rows of the requested products that are not yet ConfirmedOnStore; associateBy keeps
     * the last row per product id, so of two pending "coins" rows only the later one in findAll
     * order is returned.
     */
    internal suspend fun getNonConsumedPurchasesInternal(productIds: List<String>): Map<String, Purchase> =
        withContext(scope.coroutineContext) {
            purchaseDao.get().findAll()
                .filter { it.productId in productIds && it.processorState != PurchaseState.ConfirmedOnStore }
                .associateBy { it.productId }
        }

    /**
     * Example: a stored subscription "pro" missing from the store response is deleted and emitted
     * as Expired, while a stored consumable "coins" already ConfirmedOnStore is kept even when
     * absent.
     */
    internal suspend fun removeExpiredPurchases(
        productTypes: Map<String, InAppProductType>,
        purchasesResponse: List<InAppPurchase>
    ) {
        val purchasesFromDb = purchaseDao.get().findAll()

        val purchasesToRemove = mutableListOf<Purchase>()
        for (purchase in purchasesFromDb) {
            val productType = productTypes[purchase.productId]
            // A stored purchase whose product has no type in the map is removed whether or not the
            // store still reports it.
            if (productType == null) {
                purchasesToRemove.add(purchase)
                continue
            }

            // Consumables already confirmed on the store are kept
            if (productType == InAppProductType.Consumable &&
                purchase.processorState == PurchaseState.ConfirmedOnStore
            ) continue

            // Matching is by product id only, so any reported token keeps the stored row.
            val isPurchaseInResponse =
                purchasesResponse.firstOrNull { it.productId == purchase.productId } != null
            if (isPurchaseInResponse) continue

            purchasesToRemove.add(purchase)
        }

        // Returning early avoids an empty delete and emits nothing.
        if (purchasesToRemove.isEmpty()) return

        purchaseDao.get().delete(purchasesToRemove)

        // The Expired state exists only in the emitted copies; the rows themselves are already
        // deleted.
        purchasesToRemove
            .map { it.copy(processorState = PurchaseState.Expired) }
            .forEach { emitPurchaseUpdate(it) }
    }

    internal suspend fun updatePurchases(
        productTypes: Map<String, InAppProductType>,
        inAppPurchases: List<InAppPurchase>
    ) {

        // Each store purchase maps to the purchase that was written, or to null when nothing
        // changed, so only written purchases are emitted.
        inAppPurchases.mapNotNull { inAppPurchase ->

            val productId = inAppPurchase.productId
            val productType = productTypes[inAppPurchase.productId]
            if (productType == null) {
                "Ignore purchase because product is not found: '$productId'".also {
                    FelisErrorReporting.reportNonFatalError(SurfaceViewException(it))
                }
                return@mapNotNull null
            }

            val token = inAppPurchase.token

            // Consumables match on product id and token, other types on product id alone, so a new
            // token for a subscription updates the existing row instead of adding one.
            val localPurchase = findPurchase(productId, token, productType)

            val mappedPurchase =
                inAppPurchase.mapToPurchase(
                    (preferences as PurchaseStorage).getPayload(productId),
                    localPurchase,
                )

            if (localPurchase == null) {

                // The id the insert returns is copied into the emitted purchase so collectors see
                // the stored row's id.
                val id = purchaseDao.get().forceInsertPurchase(
                    mappedPurchase
                )
                mappedPurchase.copy(id = id)

            } else if (mappedPurchase != localPurchase) {

                purchaseDao.get().updatePurchase(
                    mappedPurchase
                )
                mappedPurchase
            } else null

        }.onEach {
            emitPurchaseUpdate(it)
        }
    }

    suspend fun findPurchase(productId: String, token: String, productType: InAppProductType?): Purchase? {

        if (productType == null) return null

        return if (productType == InAppProductType.Consumable) {
            purchaseDao.get().getPurchaseByProductIdAndToken(productId, token)
        } else {
            purchaseDao.get().getPurchaseByProductId(productId)
        }
    }

    suspend fun getNonConsumedPurchases(productIds: List<String>): Map<String, Purchase> {
        return mutex.withLock {
            getNonConsumedPurchasesInternal(productIds)
        }
    }

    suspend fun hasUnverifiedPurchases(): Boolean {
        return mutex.withLock {

            purchaseDao.get().hasPurchasesByVerificationState(VerificationState.Unverified)
        }
    }

    /**
     * Does nothing when no catalogue is set or it returns null; updates run before removals, so
     * the removal pass reads the table with the newly inserted rows, which it keeps because they
     * are in the response.
     */
    suspend fun processPurchases(list: List<InAppPurchase>) {
        withContext(scope.coroutineContext) {
            val productTypes = productTypesSource?.getProductTypes(list.map { it.productId })
                ?: return@withContext
            updatePurchases(productTypes, list)
            removeExpiredPurchases(productTypes, list)
        }
    }


    /**
     * Loads the whole stored list just to test whether it is empty.
     */
    suspend fun hasPurchases(): Boolean = PurchaseListLoader(this).load().isNotEmpty()

    /** The stored purchases, as the restore at start-up reads them. */
    suspend fun loadPurchaseList(): List<Purchase> = PurchaseListLoader(this).load()

    /**
     * The latest completed purchase of the product.
     */
    suspend fun findPurchase(productId: String): Purchase? = LatestPurchaseQuery(this, productId)()

    override suspend fun getProductTypes(products: List<ProductDescriptor>): Map<String, Purchase> =
        PurchaseMapper(products, this)()

    override suspend fun updateProcessorState(id: Long, state: PurchaseState) {
        FindPurchaseCoroutine(this, id, state).run()
    }

    override suspend fun updateVerificationState(id: Long, state: VerificationState) =
        PurchaseUpdateCoroutine(this, id, state).run()

    /**
     * data must be a PurchaseVerificationDataImpl, or the cast throws ClassCastException.
     */
    override suspend fun updateVerificationState(id: Long, state: VerificationState, data: PurchaseVerificationData) =
        VerifyPurchaseCoroutine(data as PurchaseVerificationDataImpl, this, id, state).run()

    override suspend fun purgeOldPurchasesOf(id: Long) = PurgePurchasesCoroutine(this, id).run()

    /**
     * Stores the purchase the store returned for a purchase flow, with the payload the flow was started with.
     */
    suspend fun verifyWithStore(purchase: InAppPurchase, type: InAppProductType, payload: String?) =
        PurchaseUpdater(this, purchase, type, payload)()

    /**
     * Refreshes the stored purchases of the given products from the store.
     */
    @JvmName("refreshPurchases")
    suspend fun processPurchases(products: List<ProductDescriptor>) = PurchaseRefreshJob(this, products).run()
}

/**
 * The stored purchases: their updates as a flow, and the state changes that purchase processing makes.
 */
interface PurchaseRepository2 {
    val purchaseUpdates: MutableSharedFlow<Purchase>

    /**
     * The stored purchases of the given products, by product id.
     */
    suspend fun getProductTypes(products: List<ProductDescriptor>): Map<String, Purchase>

    suspend fun updateProcessorState(id: Long, state: PurchaseState)

    suspend fun updateVerificationState(id: Long, state: VerificationState)

    suspend fun updateVerificationState(id: Long, state: VerificationState, data: PurchaseVerificationData)

    suspend fun purgeOldPurchasesOf(id: Long)
}
