/*
 * Binds a Purchase into the insert statement that Room's EntityInsertionAdapter prepares from
 * createQuery and reuses for each insert.
 */
package app.billing.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.ixtenix.felis.billing.core.database.BillingDatabase_Impl
import com.ixtenix.felis.billing.core.database.Purchase

class PurchaseInsertAdapter(
    private val dao: PurchaseDao,
    db: BillingDatabase_Impl
): EntityInsertionAdapter<Purchase>(db) {

    /**
     * nullif(?, 0) stores NULL in id when the entity's id is 0; OR ABORT makes a constraint
     * conflict abort this statement with an error.
     */
    public override fun createQuery(): String = "INSERT OR ABORT INTO `purchases` (`id`,`pId`,`tId`,`t`,`p`,`prS`,`vS`,`vD`,`iP`,`c`,`pT`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

    /**
     * Placeholder positions follow the column list in createQuery: enums go in as ordinals,
     * isPromotional as 1 or 0, and nullable strings as SQL NULL.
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
        // verificationData is stored as the converter's JSON text; a null result becomes NULL in
        // vD.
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
    }
}
