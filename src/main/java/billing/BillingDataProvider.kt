/*
 * Dagger factory that fetches the BillingDatabase from its provider and returns its PurchaseDao,
 * failing through Preconditions.checkNotNull when the DAO is null.
 */
package billing

import app.billing.db.PurchaseDao
import com.ixtenix.felis.billing.core.database.BillingDatabase

class BillingDataProvider(
    val databaseProvider: javax.inject.Provider<*>
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        val  billingDatabase = databaseProvider.get() as BillingDatabase
        val purchaseDao: PurchaseDao = billingDatabase.purchaseDao()
        dagger.internal.Preconditions.checkNotNull(purchaseDao)
        return purchaseDao
    }
}
