/*
 * Binds a Purchase into the update statement that Room's EntityDeletionOrUpdateAdapter prepares
 * from createQuery, writing every column of the row whose id matches the entity.
 */
package app.billing.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixtenix.felis.billing.core.database.BillingDatabase_Impl
import com.ixtenix.felis.billing.core.database.Purchase

class PurchaseUpdateAdapter(
    private val dao: PurchaseDao,
    db: BillingDatabase_Impl
): EntityDeletionOrUpdateAdapter<Purchase>(db) {

    /**
     * OR ABORT makes a constraint conflict abort this update with an error; id is rewritten too,
     * but with the same value the WHERE clause matches.
     */
    public override fun createQuery(): String = "UPDATE OR ABORT `purchases` SET `id` = ?,`pId` = ?,`tId` = ?,`t` = ?,`p` = ?,`prS` = ?,`vS` = ?,`vD` = ?,`iP` = ?,`c` = ?,`pT` = ? WHERE `id` = ?"

    /**
     * Positions 1 to 11 are bound exactly as in PurchaseInsertAdapter, so changing a column means
     * changing both adapters and both queries together.
     */
    public override fun bind(stmt: SupportSQLiteStatement, entity: Purchase) {
        stmt.bindLong(1, entity.id)
        stmt.bindString(2, entity.productId)
        val _tmpTransactionId = entity.transactionId
        if (_tmpTransactionId == null) {
            stmt.bindNull(3)
        } else {
            stmt.bindString(3, _tmpTransactionId)
        }
        stmt.bindString(4, entity.token)
        val _tmpPayload = entity.payload
        if (_tmpPayload == null) {
            stmt.bindNull(5)
        } else {
            stmt.bindString(5, _tmpPayload)
        }
        val _tmp = entity.processorState
        stmt.bindLong(6, _tmp.ordinal.toLong())
        val _tmp_1 = entity.verificationState
        stmt.bindLong(7, _tmp_1.ordinal.toLong())
        val _tmp_2 = dao.converter.toJson(entity.verificationData)
        if (_tmp_2 == null) {
            stmt.bindNull(8)
        } else {
            stmt.bindString(8, _tmp_2)
        }
        val _tmp_3 = if (entity.isPromotional) 1 else 0
        stmt.bindLong(9, _tmp_3.toLong())
        val _tmpCustom = entity.custom
        if (_tmpCustom == null) {
            stmt.bindNull(10)
        } else {
            stmt.bindString(10, _tmpCustom)
        }
        val _tmpPaymentType = entity.paymentType
        if (_tmpPaymentType == null) {
            stmt.bindNull(11)
        } else {
            stmt.bindString(11, _tmpPaymentType)
        }
        // Position 12 is the WHERE id; with id 7 the statement sets id to 7 and updates only the
        // row whose id is 7, or no row if none exists.
        stmt.bindLong(12, entity.id)
    }
}
