/*
 * Opens the food.db SQLite database at schema version 2, creates its table through FoodTable on
 * first creation, and runs caller-supplied operations inside a transaction.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.state.DatabaseOperation;

import com.ixtenix.gingersbirthday.Main;

public final class FoodDatabaseHelper extends SQLiteOpenHelper {
    public final FoodTable table;

    public FoodDatabaseHelper(Main main, String str) {
        super(main, "food.db", null, 2);
        this.table = new FoodTable(str);
    }

    /**
     * Synchronized, so transactions started through this helper run one at a time.
     */
    public final synchronized Object runInTransaction(DatabaseOperation databaseOperation) {
        Object obj;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            obj = databaseOperation.run(writableDatabase);
            // Reached only if run returns normally; on an exception, endTransaction in finally
            // rolls back and the exception propagates to the caller.
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        return obj;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        FoodTable foodTable = this.table;
        foodTable.createTable(database);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
