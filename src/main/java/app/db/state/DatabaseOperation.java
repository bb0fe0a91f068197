package app.db.state;

import android.database.sqlite.SQLiteDatabase;

/**
 * Operation run against an open database, returning a result.
 */
public interface DatabaseOperation {

	/**
	 * The database passed in is already open. What the result holds is up to each implementation.
	 */
	Object run(SQLiteDatabase db);
}
