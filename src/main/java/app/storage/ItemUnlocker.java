/*
 * Advances the player's puzzle progress by one and unlocks the item at that level in the game
 * state's item list. It adds the item to the in-memory unlocked list for its type and inserts its
 * name, time and category into the matching database table. It then loads the item's icon from
 * assets and shows a popup with that icon on the application's Main activity. Progress is saved
 * before any of this, and an unknown item type throws only after that save.
 */
package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import app.ads.AdEnums;
import app.ads10.GameActivityBase;
import app.game.GameState;
import app.gameflow.UserProgress;
import app.items.CandleItem;
import app.items.GingerItem;
import app.items.SnackItem;
import app.items.UnlockDatabaseHelper;
import app.json.io.XmlElementReader;
import app.popup2.UnlockNextItemController;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

import java.util.Date;
import java.util.LinkedList;

public final class ItemUnlocker {
    public Object gameState;
    public Object dbHelper;
    public Object progress;
    public Object unlockedCandles;
    public Object unlockedSnacks;
    public Object itemPopup;
    public Object openDatabase;
    public Object context;
    /** The UNLOCKED_SNACKS columns that Main reads the stored snacks with. */
    public Object snackColumns;

    public void unlockNext() {
        UserProgress prog = (UserProgress) this.progress;
        GameState state = (GameState) this.gameState;

        // Once progress reaches the list size, every item is unlocked and the call returns without
        // saving; for example, with 5 items and progress 5 nothing changes.
        if (prog.puzzleProgress >= ((LinkedList) state.delegate).size()) {
            return;
        }

        // Level N unlocks the item at index N-1, so progress 0 becomes 1 and unlocks the first
        // item in the list.
        prog.puzzleProgress++;
        prog.save();

        int level = prog.puzzleProgress;

        // These checks hold after the early return and increment, so they fail only if the list or
        // progress changes in between.
        com.bumptech.glide.e.h(level > 0, "Should be called after game progress increases");
        com.bumptech.glide.e.h(((LinkedList) state.delegate).size() >= level,
                "No more candles to unlock on lvl: " + level);

        GingerItem unlockedItem = (GingerItem) ((LinkedList) state.delegate).get(level - 1);
        String assetName = unlockedItem.name;
        Bitmap icon;
        // Type 1 is handled as a snack and type 2 as a candle; any other type throws, and the
        // exception message is built with AdEnums.getCandleName.
        switch (unlockedItem.itemType) {
            case 1: {
                SnackItem snack = (SnackItem) unlockedItem;
                com.bumptech.glide.e.h(snack.itemType == 1,
                        "Item is not a snack: " + snack);

                ((LinkedList) unlockedSnacks).add(snack);

                Date now = new Date();
                ContentValues values = new ContentValues();
                values.put("SNACK_NAME", snack.name);
                values.put("DATE", now.getTime());
                values.put("SNACK_CATEGORY", snack.category.toString());

                SQLiteDatabase writableDatabase = ((UnlockDatabaseHelper) dbHelper).getWritableDatabase();
                // The writable database is kept in openDatabase, and the helper is closed right
                // after the single insert.
                openDatabase = writableDatabase;
                writableDatabase.insert("UNLOCKED_SNACKS", null, values);
                ((UnlockDatabaseHelper) dbHelper).close();

                // Snack icons are read from the snackgame asset folder using the item name as
                // given.
                icon = XmlElementReader.loadAssetBitmap("snackgame/" + assetName);
                break;
            }
            case 2: {
                CandleItem candle = (CandleItem) unlockedItem;
                com.bumptech.glide.e.h(candle.itemType == 2,
                        "Item is not a candle: " + candle);

                ((LinkedList) unlockedCandles).add(candle);

                Date now = new Date();
                ContentValues values = new ContentValues();
                values.put("CANDLE_NAME", candle.name);
                values.put("DATE", now.getTime());
                values.put("CANDLE_CATEGORY", candle.category.toString());

                SQLiteDatabase writableDatabase = ((UnlockDatabaseHelper) dbHelper).getWritableDatabase();
                openDatabase = writableDatabase;
                writableDatabase.insert("UNLOCKED_CANDLES", null, values);
                ((UnlockDatabaseHelper) dbHelper).close();

                // Candle icons add 0001 to the name, so a candle named X is loaded from
                // zalrirel/X0001.
                icon = XmlElementReader.loadAssetBitmap("zalrirel/" + assetName + "0001");
                break;
            }
            default:
                throw new RuntimeException("Undefined item type: ".concat(
                        AdEnums.getCandleName(unlockedItem.itemType)));
        }

        // The icon must be non-null before the popup is built, whichever branch loaded it.
        com.bumptech.glide.e.f(icon, "itemIcon is null");

        // The popup takes its context and event registry from the Main activity held as the
        // application context.
        GameActivityBase ctx = (Main) GingersBirthdayApplication.appContext;
        boolean isCandle = unlockedItem.itemType == 2;
        UnlockNextItemController popup = new UnlockNextItemController(ctx, true);
        popup.eventRegistry = ctx.eventBus;
        itemPopup = popup;
        popup.iconBitmap = icon;
        // candleIcon is true only for type 2 items, telling the popup which kind of icon it shows.
        popup.candleIcon = isCandle;
        popup.setShowRequested(true);
    }
}
