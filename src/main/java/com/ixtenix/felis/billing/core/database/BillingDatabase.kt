/*
 * Declares the Room database that stores Purchase rows at schema version 3, with MultiAdapter
 * registered as its type converter and PurchaseDao as the way to reach the table.
 */
package com.ixtenix.felis.billing.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.billing.db.PurchaseDao
import app.bridge.MultiAdapter

@Database(
    entities = [
        Purchase::class,
    ],
    version = 3,
)
@TypeConverters(
    value = [
        MultiAdapter::class,
    ],
)
abstract class BillingDatabase : RoomDatabase() {
    public abstract fun purchaseDao(): PurchaseDao

    public companion object
}
