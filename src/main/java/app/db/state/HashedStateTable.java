package app.db.state;

import app.json.io.SdkUtils;

import app.billing4.AnalyticsLogger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.compose.animation.c;

/**
 * Key-value table that stores a hash of each value (salted with a suffix) next to it,
 * so that reads can check whether the stored value still matches its hash.
 */
public abstract class HashedStateTable {
	/**
	 * This is the projection used by get. The hash is stored in the column named redherring.
	 */
	private static final String[] COLUMNS = new String[] {
			"key",
			"value",
			"redherring"
	};

	private static final String COLUMN_KEY = "key";
	private static final String COLUMN_VALUE = "value";
	private static final String COLUMN_HASH = "redherring";

	private final String tableName;
	private final String hashSuffix;

	public HashedStateTable(String hashSuffix) {
		// Every instance uses the table "state", so instances on one database share rows and
		// differ only in hashSuffix.
		this.tableName = "state";
		this.hashSuffix = hashSuffix;
	}

	public void createTable(SQLiteDatabase db) {
		final String sql = "CREATE TABLE " + tableName + " (" + COLUMN_KEY + " STRING PRIMARY KEY, " +
				COLUMN_VALUE + " TEXT, " + COLUMN_HASH + " TEXT)";
		db.execSQL(sql);
	}

	/**
	 * Returns the stored value and, when {@code checkHash} is set, whether its hash matches
	 * (blank values always count as matching); {@code null} when no row exists.
	 */
	public Pair<String, Boolean> get(SQLiteDatabase db, String key, boolean checkHash) {
		// The key is bound as a query argument, so it is never spliced into the SQL text.
		Cursor cursor = db.query(tableName, COLUMNS, COLUMN_KEY + "=?", new String[]{key}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// A key may match at most one row. A duplicate throws rather than returning one of the
			// rows arbitrarily.
			if (!cursor.isLast()) {
				throw new IllegalStateException("More than one row found");
			}

			String value = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VALUE));
			Boolean isValid = null;
			if (checkHash) {
				// put stores no hash for blank values, so they pass without any comparison.
				if (!SdkUtils.isNotBlank(value)) {
					isValid = true;
				} else {
					String referenceHash = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_HASH));

					// This must hash exactly what put hashed: the value followed by the suffix.
					// For example, value "abc" with suffix "x" hashes "abcx".
					String calculatedHash = AnalyticsLogger.hash(value + hashSuffix);
					isValid = calculatedHash.equals(referenceHash);
				}
			}
			return new Pair<>(value, isValid);
		} finally {
			cursor.close();
		}
	}

	public void put(SQLiteDatabase db, String key, String value) {
		String hash = null;
		if (SdkUtils.isNotBlank(value)) {
			// This must produce the value followed by hashSuffix, matching get. Otherwise every
			// stored value reads back as mismatched.
			hash = AnalyticsLogger.hash(c.y(value).append(hashSuffix).toString());
		}
		ContentValues values = new ContentValues();
		values.put(COLUMN_KEY, key);
		values.put(COLUMN_VALUE, value);
		values.put(COLUMN_HASH, hash);
		// An existing row with the same key is replaced. A failure throws instead of returning -1.
		db.replaceOrThrow(tableName, null, values);
	}
}
