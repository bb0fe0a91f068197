/*
 * Snack item with item type 1, a category and an unlock flag.
 */
package app.items;

import com.ixtenix.gingersbirthday.db.SnackItem$SnackCategory;

public final class SnackItem extends GingerItem {
    public final SnackItem$SnackCategory category;
    /**
     * Starts null, which is separate from false, so readers must handle three states: null, true
     * and false.
     */
    public Boolean unlocked = null;

    public SnackItem(String name, SnackItem$SnackCategory snackCategory) {
        super(name, 1);
        this.category = snackCategory;
    }

    @Override
    public final String toString() {
        // The text format differs from the base class.
        return "Snack[ name: " + this.name + ", snackCategory: " + this.category + "]";
    }
}
