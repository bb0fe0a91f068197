/*
 * Runs one pooled update of a purchase's verification state and verification data inside a
 * database transaction and returns how many rows changed.
 */
package app.billing.db

import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import java.util.concurrent.Callable

class PurchaseVerificationWriteTask(
    private val dao: PurchaseDao,
    private val verificationState: VerificationState,
    private val verificationData: PurchaseVerificationDataImpl,
    private val purchaseId: Long
) : Callable<Int> {

    public override fun call(): Int {
        val _db = dao.database
        val _stmt = dao.verificationDataStatement.acquire()
        val _tmp = verificationState
        // Bound in order: the state ordinal, the converter's JSON or NULL, then the purchase id.
        _stmt.bindLong(1, _tmp.ordinal.toLong())
        val _tmp_1 = dao.converter.toJson(verificationData)
        if (_tmp_1 == null) {
            _stmt.bindNull(2)
        } else {
            _stmt.bindString(2, _tmp_1)
        }
        _stmt.bindLong(3, purchaseId)
        var result = 0
        try {
            _db.beginTransaction()
            try {
                result = _stmt.executeUpdateDelete()
                _db.setTransactionSuccessful()
            } finally {
                _db.endTransaction()
            }
        } finally {
            // The release sits in the outer finally so the shared statement is returned even if
            // the transaction throws.
            dao.verificationDataStatement.release(_stmt)
        }
        return result
    }

}
