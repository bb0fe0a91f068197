/*
 * Writes one Purchase through the DAO inside a transaction, packaged as a Callable whose action
 * code picks between update and insert. Action 0 updates the stored row and returns
 * UnitValue.INSTANCE. Any other value inserts the purchase and returns the new row id as a Long.
 */
package app.billing.db;

import androidx.room.RoomDatabase;

import com.ixtenix.felis.billing.core.database.Purchase;

import java.util.concurrent.Callable;

import app.lazy.support.UnitValue;

public final class PurchaseWriteTask implements Callable {

    public final PurchaseDao dao;
    // 0 updates the purchase, anything else inserts it
    public final int action;
    public final Purchase purchase;

    public PurchaseWriteTask(PurchaseDao dao, Purchase purchase, int action) {
        super();
        this.action = action;
        this.dao = dao;
        this.purchase = purchase;
    }

    @Override
    public final Object call() {
        switch(this.action) {
            case 0: {
                PurchaseDao dao = this.dao;
                RoomDatabase db = dao.database;
                db.beginTransaction();

                Object result;
                try {
                    // Room's update adapter matches the row by primary key; a purchase whose id
                    // matches no row changes nothing, and the transaction still commits.
                    dao.updateAdapter.handle(this.purchase);
                    db.setTransactionSuccessful();
                    result = UnitValue.INSTANCE;
                } finally {
                    db.endTransaction();
                }

                return result;
            }
            default: {
                PurchaseDao dao = this.dao;
                RoomDatabase db = dao.database;
                db.beginTransaction();

                Long id;
                try {
                    // An exception here skips setTransactionSuccessful, so endTransaction rolls
                    // the insert back and no id is returned.
                    id = dao.insertAdapter.insertAndReturnId(this.purchase);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                return id;
            }
        }
    }
}
