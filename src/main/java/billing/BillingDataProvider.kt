package billing

import app.billing.db.PurchaseDao
import com.ixtenix.felis.billing.core.database.BillingDatabase

class BillingDataProvider(
    val databaseProvider: javax.inject.Provider
) : dagger.internal.Factory {
    override fun get(): Any {
        // Throws ClassCastException if the provider returns anything but a BillingDatabase.
        val  billingDatabase = databaseProvider.get() as BillingDatabase
        val purchaseDao: PurchaseDao = billingDatabase.purchaseDao()
        C0.n_2.e(purchaseDao)
        return purchaseDao
    }
}
