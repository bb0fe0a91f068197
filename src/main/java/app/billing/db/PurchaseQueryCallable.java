/*
 * Runs one prepared Room query against the owning DAO's database and turns the result into
 * Purchase objects or a Boolean. Kinds 0 to 3 map the first row of the same eleven purchase
 * columns to a Purchase or return null. Kind 4 maps every row into a list, and any other kind
 * reads one integer as a Boolean. Which rows come back is fixed by the query passed in, not by
 * this class, and every branch closes its cursor and releases the query in finally.
 */
package app.billing.db;

import app.bridge.MultiAdapter;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixtenix.felis.billing.core.database.Purchase;
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one of the purchase DAO's read queries; {@code kind} selects how the result is mapped.
 */
public final class PurchaseQueryCallable implements Callable {
    /**
     * Selects only the result mapping in call(); the SQL that runs always comes from query.
     */
    public final int kind;
    /**
     * The owner supplies both the database to query and the converter used for enum and JSON
     * columns.
     */
    public PurchaseQueryCallable(PurchaseDao owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }
    public final PurchaseDao owner;
    /**
     * Owned by this callable once constructed: call() releases it in every branch, even when
     * mapping throws.
     */
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Read once per call and reused for every column that needs conversion.
                MultiAdapter converter = this.owner.converter;
                // maybeCopy is false, so rows are read straight from the database cursor, and the
                // null signal means the query cannot be cancelled.
                Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    // Each column index is resolved by name once, before any row is read; a
                    // missing column throws, so the query must select all eleven purchase columns.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tColumn = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int prSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int vSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int vDColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cColumn = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    int pTColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pT");
                    // Stays null when the query matches no rows, and the caller then receives
                    // null.
                    Purchase purchase = null;
                    // Only the first row is mapped; any further rows the query returns are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idColumn);
                        // pId and t are read with no isNull check, unlike tId, p, vD, c and pT, so
                        // the mapping treats those two columns as always present.
                        String pId = cursor.getString(pIdColumn);
                        String tId = cursor.isNull(tIdColumn) ? null : cursor.getString(tIdColumn);
                        String t = cursor.getString(tColumn);
                        String p = cursor.isNull(pColumn) ? null : cursor.getString(pColumn);
                        // prS and vS are stored as integers and turned back into PurchaseState and
                        // VerificationState by the converter.
                        PurchaseState purchaseState = converter.purchaseStateFromOrdinal(cursor.getInt(prSColumn));
                        VerificationState verificationState = converter.verificationStateFromOrdinal(cursor.getInt(vSColumn));
                        // A NULL vD is passed to fromJson as null rather than skipped, so the
                        // converter decides what missing verification data becomes.
                        PurchaseVerificationDataImpl verificationData = converter.fromJson(cursor.isNull(vDColumn) ? null : cursor.getString(vDColumn));
                        // SQLite keeps booleans as integers: any nonzero value, such as 1 or 2,
                        // gives true, and 0 gives false.
                        boolean iP = cursor.getInt(iPColumn) != 0;
                        String c = cursor.isNull(cColumn) ? null : cursor.getString(cColumn);
                        // c and pT are optional, so a NULL in either column becomes null in the
                        // Purchase.
                        String pT = cursor.isNull(pTColumn) ? null : cursor.getString(pTColumn);
                        // Arguments follow the Purchase constructor's order exactly; swapping two
                        // String columns here would still compile but put values in the wrong
                        // fields.
                        purchase = new Purchase(id, pId, tId, t, p, purchaseState, verificationState, verificationData, iP, c, pT);
                    }
                    // The value is fixed here, and the finally block then closes the cursor before
                    // the caller receives it.
                    return purchase;
                } finally {
                    // Runs whether mapping succeeds or throws, so the cursor is closed and the
                    // query is handed back to Room in both cases.
                    cursor.close();
                    // After release the query belongs back to Room, so each instance is good for
                    // one call().
                    this.query.release();
                }
            }
            // Kinds 1, 2 and 3 repeat kind 0's mapping line for line and differ only in the query
            // supplied, so a change to the purchase columns must be made in all five purchase
            // branches.
            case 1: {
                MultiAdapter converter = this.owner.converter;
                Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tColumn = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int prSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int vSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int vDColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cColumn = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    int pTColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pT");
                    Purchase purchase = null;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idColumn);
                        String pId = cursor.getString(pIdColumn);
                        String tId = cursor.isNull(tIdColumn) ? null : cursor.getString(tIdColumn);
                        String t = cursor.getString(tColumn);
                        String p = cursor.isNull(pColumn) ? null : cursor.getString(pColumn);
                        PurchaseState purchaseState = converter.purchaseStateFromOrdinal(cursor.getInt(prSColumn));
                        VerificationState verificationState = converter.verificationStateFromOrdinal(cursor.getInt(vSColumn));
                        PurchaseVerificationDataImpl verificationData = converter.fromJson(cursor.isNull(vDColumn) ? null : cursor.getString(vDColumn));
                        boolean iP = cursor.getInt(iPColumn) != 0;
                        String c = cursor.isNull(cColumn) ? null : cursor.getString(cColumn);
                        String pT = cursor.isNull(pTColumn) ? null : cursor.getString(pTColumn);
                        purchase = new Purchase(id, pId, tId, t, p, purchaseState, verificationState, verificationData, iP, c, pT);
                    }
                    return purchase;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            // Same first-row mapping as kind 0: a Purchase for the first matching row, or null
            // when none match.
            case 2: {
                MultiAdapter converter = this.owner.converter;
                Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tColumn = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int prSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int vSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int vDColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cColumn = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    int pTColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pT");
                    Purchase purchase = null;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idColumn);
                        String pId = cursor.getString(pIdColumn);
                        String tId = cursor.isNull(tIdColumn) ? null : cursor.getString(tIdColumn);
                        String t = cursor.getString(tColumn);
                        String p = cursor.isNull(pColumn) ? null : cursor.getString(pColumn);
                        PurchaseState purchaseState = converter.purchaseStateFromOrdinal(cursor.getInt(prSColumn));
                        VerificationState verificationState = converter.verificationStateFromOrdinal(cursor.getInt(vSColumn));
                        PurchaseVerificationDataImpl verificationData = converter.fromJson(cursor.isNull(vDColumn) ? null : cursor.getString(vDColumn));
                        boolean iP = cursor.getInt(iPColumn) != 0;
                        String c = cursor.isNull(cColumn) ? null : cursor.getString(cColumn);
                        String pT = cursor.isNull(pTColumn) ? null : cursor.getString(pTColumn);
                        purchase = new Purchase(id, pId, tId, t, p, purchaseState, verificationState, verificationData, iP, c, pT);
                    }
                    return purchase;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            // Same single-row mapping again; an empty result returns null here too rather than
            // throwing.
            case 3: {
                MultiAdapter converter = this.owner.converter;
                Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tColumn = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int prSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int vSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int vDColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cColumn = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    int pTColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pT");
                    Purchase purchase = null;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idColumn);
                        String pId = cursor.getString(pIdColumn);
                        String tId = cursor.isNull(tIdColumn) ? null : cursor.getString(tIdColumn);
                        String t = cursor.getString(tColumn);
                        String p = cursor.isNull(pColumn) ? null : cursor.getString(pColumn);
                        PurchaseState purchaseState = converter.purchaseStateFromOrdinal(cursor.getInt(prSColumn));
                        VerificationState verificationState = converter.verificationStateFromOrdinal(cursor.getInt(vSColumn));
                        PurchaseVerificationDataImpl verificationData = converter.fromJson(cursor.isNull(vDColumn) ? null : cursor.getString(vDColumn));
                        boolean iP = cursor.getInt(iPColumn) != 0;
                        String c = cursor.isNull(cColumn) ? null : cursor.getString(cColumn);
                        String pT = cursor.isNull(pTColumn) ? null : cursor.getString(pTColumn);
                        purchase = new Purchase(id, pId, tId, t, p, purchaseState, verificationState, verificationData, iP, c, pT);
                    }
                    return purchase;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            // Unlike kinds 0 to 3, this branch maps every row and never returns null.
            case 4: {
                MultiAdapter converter = this.owner.converter;
                Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int pIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pId");
                    int tIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
                    int tColumn = CursorUtil.getColumnIndexOrThrow(cursor, "t");
                    int pColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p");
                    int prSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "prS");
                    int vSColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vS");
                    int vDColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vD");
                    int iPColumn = CursorUtil.getColumnIndexOrThrow(cursor, "iP");
                    int cColumn = CursorUtil.getColumnIndexOrThrow(cursor, "c");
                    int pTColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pT");
                    // The list is presized to the row count, so with 5 rows it never grows while
                    // filling, and with 0 rows the result is an empty list.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row 0 and the loop stops after the last row.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        String pId = cursor.getString(pIdColumn);
                        String tId = cursor.isNull(tIdColumn) ? null : cursor.getString(tIdColumn);
                        String t = cursor.getString(tColumn);
                        String p = cursor.isNull(pColumn) ? null : cursor.getString(pColumn);
                        PurchaseState purchaseState = converter.purchaseStateFromOrdinal(cursor.getInt(prSColumn));
                        VerificationState verificationState = converter.verificationStateFromOrdinal(cursor.getInt(vSColumn));
                        PurchaseVerificationDataImpl verificationData = converter.fromJson(cursor.isNull(vDColumn) ? null : cursor.getString(vDColumn));
                        // Each row is mapped exactly as in kind 0, including the nonzero test for
                        // iP.
                        boolean iP = cursor.getInt(iPColumn) != 0;
                        String c = cursor.isNull(cColumn) ? null : cursor.getString(cColumn);
                        String pT = cursor.isNull(pTColumn) ? null : cursor.getString(pTColumn);
                        arrayList.add(new Purchase(id, pId, tId, t, p, purchaseState, verificationState, verificationData, iP, c, pT));
                    }
                    // Rows keep the order the cursor returned them in, and this branch adds no
                    // sorting of its own.
                    return arrayList;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            }
            // Reached by any kind above 4 or below 0.
            default: {
                // Single-column boolean query: the first row's value, or false when there is no row.
                Cursor cursor = DBUtil.query(this.owner.database, this.query, false, null);
                try {
                    // Only column 0 of the first row is read, so a value of 3 gives true and 0
                    // gives false.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                    // No converter or column lookup happens in this branch, so finally has only
                    // the cursor and the query to clean up.
                    this.query.release();
                }
            }
        }
    }
}
