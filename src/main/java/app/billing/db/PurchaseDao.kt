/*
 * Reads and writes rows of the purchases table through Room. Each query method binds its arguments
 * into a pooled RoomSQLiteQuery and passes it to CoroutinesRoom.execute with a cancellation signal
 * and no transaction, wrapped in a PurchaseQueryCallable whose integer picks how the result is
 * handled. Each write method passes a task to execute with the transaction flag set. The DAO owns
 * the JSON converter, the entity adapters and four shared statements, and the adapter and task
 * classes in this package read them back through their dao reference.
 */
package app.billing.db

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.bridge.MultiAdapter
import billing.BillingComponent
import com.ixtenix.felis.billing.core.database.BillingDatabase_Impl
import com.ixtenix.felis.billing.core.database.Purchase
import dagger.internal.DoubleCheck as b_2

class PurchaseDao(database: BillingDatabase_Impl) {

    @JvmField
    val converter = MultiAdapter(23).apply {
        // DoubleCheck.provider memoizes the component's parser provider, so the parser is created
        // on first use and then reused; the entity adapters and PurchaseVerificationWriteTask call
        // this converter to turn verification data into JSON.
        target = b_2.provider(BillingComponent.instance.jsonParserProvider)
    }
    @JvmField
    val database: BillingDatabase_Impl = database
    @JvmField
    val insertAdapter: PurchaseInsertAdapter
    @JvmField
    val deleteAdapter: PurchaseEventUpdateAdapter
    @JvmField
    val updateAdapter: PurchaseUpdateAdapter
    /**
     * The second constructor argument selects each shared statement; StateUpdateTask uses
     * processorStateStatement and verificationStateStatement, and PurchaseVerificationWriteTask
     * uses verificationDataStatement, acquiring and releasing it around one update.
     */
    @JvmField val deleteStatement: BillingSharedStatement
    val processorStateStatement: BillingSharedStatement
    val verificationStateStatement: BillingSharedStatement
    val verificationDataStatement: BillingSharedStatement

    init {
        // The adapters get this before the constructor finishes; they read converter only while
        // binding, and converter is already set because property initializers and init blocks run
        // in declaration order.
        this.insertAdapter = PurchaseInsertAdapter(this, database)
        this.deleteAdapter = PurchaseEventUpdateAdapter(database, 0)
        this.updateAdapter = PurchaseUpdateAdapter(this, database)
        this.deleteStatement = BillingSharedStatement(database, 0)
        this.processorStateStatement = BillingSharedStatement(database, 1)
        this.verificationStateStatement = BillingSharedStatement(database, 2)
        this.verificationDataStatement = BillingSharedStatement(database, 3)
    }

    suspend fun findById(id: Long): Purchase? {
        val _sql = "SELECT * FROM purchases WHERE id = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, id)
        val _cancellationSignal = createCancellationSignal()
        // The cast to Purchase? throws if the callable returns any other type.
        return CoroutinesRoom.Companion.execute(database, false, _cancellationSignal,
            PurchaseQueryCallable(this, _statement, 0)) as Purchase?
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun findAll(): List<Purchase> {
        val _sql = "SELECT * FROM purchases"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.Companion.execute(database, false, _cancellationSignal,
            PurchaseQueryCallable(this, _statement, 4)) as List<Purchase>
    }

    suspend fun getPurchaseByProductIdAndToken(productId: String, token: String): Purchase? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM purchases WHERE pId = ? AND t = ? LIMIT 1", 2)
        _statement.bindString(1, productId)
        _statement.bindString(2, token)
        return CoroutinesRoom.Companion.execute(database, false, createCancellationSignal(),
            PurchaseQueryCallable(this, _statement, 2)) as Purchase?
    }

    suspend fun getPurchaseByProductId(productId: String): Purchase? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM purchases WHERE pId = ? LIMIT 1", 1)
        _statement.bindString(1, productId)
        return CoroutinesRoom.Companion.execute(database, false, createCancellationSignal(),
            PurchaseQueryCallable(this, _statement, 3)) as Purchase?
    }

    suspend fun hasPurchasesByVerificationState(state: VerificationState): Boolean {
        val _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM purchases WHERE vS = ?)", 1)
        // The state is matched by ordinal, the same encoding the adapters write to vS, so
        // reordering VerificationState constants changes which stored rows match.
        _statement.bindLong(1, state.ordinal.toLong())
        return CoroutinesRoom.Companion.execute(database, false, createCancellationSignal(),
            PurchaseQueryCallable(this, _statement, 5)) as Boolean
    }

    suspend fun forceInsertPurchase(purchase: Purchase): Long =
        CoroutinesRoom.Companion.execute(database, true, PurchaseWriteTask(this, purchase, 1)) as Long

    suspend fun updatePurchase(purchase: Purchase) {
        CoroutinesRoom.Companion.execute(database, true, PurchaseWriteTask(this, purchase, 0))
    }

    suspend fun delete(purchases: List<Purchase>) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the delete.
        CoroutinesRoom.Companion.execute(database, true, BillingWriteCallable(0, this, ArrayList(purchases)))
    }
}
