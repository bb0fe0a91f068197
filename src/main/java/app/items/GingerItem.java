/*
 * Base for named items with an integer item type.
 */
package app.items;

import app.ads.AdEnums;

public abstract class GingerItem {
    public final String name;
    public final int itemType;

    public GingerItem(String name, int itemType) {
        this.name = name;
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        // Shows the name together with the item type converted to a name by AdEnums.getCandleName,
        // whatever the item's kind.
        return "GingersItem[Name: " + this.name + " Item type: " + AdEnums.getCandleName(this.itemType) + "]";
    }
}
