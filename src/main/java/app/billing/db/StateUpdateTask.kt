/*
 * Updates one purchase's processor state or verification state through the DAO's matching shared
 * statement inside a transaction, returning the number of rows changed. A kind of 0 picks the
 * processor-state update; any other value picks the verification-state update.
 */
package app.billing.db

import java.util.concurrent.Callable

class StateUpdateTask(
    private val dao: PurchaseDao,
    private val state: Enum<*>,
    private val purchaseId: Long,
    private val kind: Int
) : Callable<Int> {

    override fun call(): Int {
        return when (kind) {
            0 -> {
                val db = dao.database
                val _stmt = dao.processorStateStatement.acquire()
                // With kind 0 the state must be a PurchaseState; any other enum fails this cast
                // with ClassCastException before anything is written.
                val processorState = state as PurchaseState
                _stmt.bindLong(1, processorState.ordinal.toLong())
                _stmt.bindLong(2, purchaseId)

                var _result = 0
                try {
                    db.beginTransaction()
                    try {
                        // executeUpdateDelete returns the count of affected rows, so 0 means no
                        // purchase has this id.
                        _result = _stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    dao.processorStateStatement.release(_stmt)
                }
                _result
            }
            else -> {
                val db = dao.database
                val _stmt = dao.verificationStateStatement.acquire()
                // Every kind other than 0 lands here, so a VerificationState is required; kind 1
                // and kind 5 behave the same.
                val verificationState = state as VerificationState
                _stmt.bindLong(1, verificationState.ordinal.toLong())
                _stmt.bindLong(2, purchaseId)

                var _result = 0
                try {
                    db.beginTransaction()
                    try {
                        _result = _stmt.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    dao.verificationStateStatement.release(_stmt)
                }
                _result
            }
        }
    }

}
