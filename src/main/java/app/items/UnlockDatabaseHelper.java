/*
 * SQLiteOpenHelper that creates and seeds the unlock tables the first time a database file is
 * made. onCreate builds UNLOCKED_SNACKS and UNLOCKED_CANDLES, each with an autoincrement key, a
 * name, a category and a timestamp. It then inserts sixteen snacks, four in each of FRUIT,
 * VEGETABLE, SWEETS and OTHER, plus one NORMAL candle. All seeded rows share one creation time.
 * onUpgrade leaves existing tables and rows as they are, so a version bump does not reseed
 * anything.
 */
package app.items;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtenix.gingersbirthday.db.CandleItem$CandleCategory;
import com.ixtenix.gingersbirthday.db.SnackItem$SnackCategory;

import java.util.Date;

public final class UnlockDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The name, cursor factory and version pass straight to SQLiteOpenHelper, which opens the file
     * lazily on the first getReadableDatabase or getWritableDatabase call.
     */
    public UnlockDatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the declared varchar length, so only the not null constraints
        // apply to names and categories.
        String str = "create table UNLOCKED_SNACKS (PK integer primary key autoincrement, SNACK_NAME varchar(50) not null,SNACK_CATEGORY varchar(50) not null,DATE timestamp);";
        db.execSQL(str);
        str = "create table UNLOCKED_CANDLES (PK integer primary key autoincrement, CANDLE_NAME varchar(50) not null,CANDLE_CATEGORY varchar(50) not null,DATE timestamp);";
        db.execSQL(str);
        // A single Date keeps every seeded row's timestamp the same.
        Date date = new Date();

        SnackItem snack;
        SnackItem[] snacks = {new SnackItem("banana", SnackItem$SnackCategory.FRUIT), new SnackItem("cherry", SnackItem$SnackCategory.FRUIT), new SnackItem("kiwi", SnackItem$SnackCategory.FRUIT), new SnackItem("coconut", SnackItem$SnackCategory.FRUIT), new SnackItem("carrot", SnackItem$SnackCategory.VEGETABLE), new SnackItem("broccoli", SnackItem$SnackCategory.VEGETABLE), new SnackItem("pepper", SnackItem$SnackCategory.VEGETABLE), new SnackItem("onion", SnackItem$SnackCategory.VEGETABLE), new SnackItem("chocolate-cake", SnackItem$SnackCategory.SWEETS), new SnackItem("lollipop", SnackItem$SnackCategory.SWEETS), new SnackItem("croissant", SnackItem$SnackCategory.SWEETS), new SnackItem("easter-bunny", SnackItem$SnackCategory.SWEETS), new SnackItem("fries", SnackItem$SnackCategory.OTHER), new SnackItem("pizza", SnackItem$SnackCategory.OTHER), new SnackItem("pretzel", SnackItem$SnackCategory.OTHER), new SnackItem("fishbone", SnackItem$SnackCategory.OTHER)};
        int i = 0;
        // The bound of 16 is fixed to the array length, so adding snacks to the array means
        // raising it, or the extra snacks are never inserted.
        while (i < 16) {
            snack = snacks[i];
            // A new ContentValues for each row stops values from one snack carrying over to the
            // next.
            ContentValues contentValues = new ContentValues();
            contentValues.put("SNACK_NAME", snack.name);
            // Categories are stored as the enum's toString text, so reading them back relies on
            // that text staying stable.
            String sr = snack.category.toString();
            contentValues.put("SNACK_CATEGORY", sr);
            // The timestamp is stored as milliseconds since the epoch in the DATE column.
            contentValues.put("DATE", date.getTime());

            // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, and the loop
            // carries on either way.
            db.insert("UNLOCKED_SNACKS", null, contentValues);
            i++;
        }

        // Only one candle is seeded, so it is read directly at index zero with no loop.
        CandleItem[] candleItems = {new CandleItem("candleNormal", CandleItem$CandleCategory.NORMAL)};

        CandleItem candleItem = candleItems[0];
        ContentValues contentValues = new ContentValues();
        contentValues.put("CANDLE_NAME", candleItem.name);
        String candleCategory = candleItem.category.toString();
        contentValues.put("CANDLE_CATEGORY", candleCategory);
        // It uses the same timestamp as the snack rows.
        contentValues.put("DATE", date.getTime());
        str = "UNLOCKED_CANDLES";

        db.insert(str, null, contentValues);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
