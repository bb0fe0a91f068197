/*
 * Each purchasable or granted food pack is tied to a string id and a free flag. valueFromId maps
 * an id back to its pack.
 */
package com.ixtenix.gingersbirthday.food;

import androidx.annotation.Keep;

@Keep
public enum FoodPack {
    /**
     * Only FIRST_INSTALL and CLIP are free; the other five packs are paid.
     */
    FIRST_INSTALL("firstInstallPack", true),
    CLIP("_clip", true),
    SMALL("com.ixtenix.gingersbirthday.snacksmallpack", false),
    MEDIUM("com.ixtenix.gingersbirthday.snackmediumpack", false),
    BIG("com.ixtenix.gingersbirthday.snackbigpack", false),
    INFINITY("com.ixtenix.gingersbirthday.snackinfinitepack", false),
    UNLOCK("com.ixtenix.gingersbirthday.unlockallpuzzles", false);

    private final String id;
    private final boolean free;

    private FoodPack(final String id, final boolean free) {
        this.id = id;
        this.free = free;
    }

    /**
     * Checks the packs in declaration order and returns the first whose id equals the argument. An
     * unknown id or null returns null, so callers must handle a missing pack.
     */
    public static FoodPack valueFromId(String orderReferenceId) {
        for (FoodPack foodPack : FoodPack.values()) {
            if (foodPack.getId().equals(orderReferenceId)) {
                return foodPack;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public boolean isFree() {
        return free;
    }

}
