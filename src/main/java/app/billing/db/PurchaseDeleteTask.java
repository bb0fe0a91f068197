/*
 * Deletes one purchase row by id inside a transaction, packaged as a Callable. call borrows the
 * DAO's shared delete statement, binds the id, executes it, commits, and returns
 * UnitValue.INSTANCE. The statement is handed back to the DAO even when the delete throws.
 */
package app.billing.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.lazy.support.UnitValue;

public final class PurchaseDeleteTask implements Callable {

    public final PurchaseDao dao;
    public final long id;

    public PurchaseDeleteTask(PurchaseDao dao, long id) {
        super();
        this.dao = dao;
        this.id = id;
    }

    @Override
    public Object call() {
        PurchaseDao dao = this.dao;
        RoomDatabase db = dao.database;
        SharedSQLiteStatement deleteStatement = dao.deleteStatement;
        SupportSQLiteStatement stmt = deleteStatement.acquire();
        // Index 1 is the statement's first placeholder, because SQLite parameter positions start
        // at 1.
        stmt.bindLong(1, this.id);

        Object result;
        try {
            db.beginTransaction();

            try {
                stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
                result = UnitValue.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            // Released in the outer finally, so a failure in beginTransaction or in the delete
            // still returns the statement for reuse.
            deleteStatement.release(stmt);
        }

        return result;
    }
}
