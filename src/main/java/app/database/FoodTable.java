/*
 * A HashedStateTable whose behaviour comes entirely from its superclass, built from str.
 */
package app.database;

import app.db.state.HashedStateTable;

public final class FoodTable extends HashedStateTable {
    public FoodTable(String str) {
        super(str);
    }
}
