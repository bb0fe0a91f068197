/*
 * Immutable value holding one purchasable row for FoodBuyAdapter: the title string, a numeric
 * amount, an optional amount text and the FoodPack that picks the row's icon and overrides.
 */
package app.food;

import com.ixtenix.gingersbirthday.food.FoodPack;

public final class FoodBuyItem {

    public final String price;
    public final Integer amount;
    public final FoodPack pack;
    public final String amountText;

    public FoodBuyItem(String price, Integer amount, FoodPack pack, String amountText) {
        this.amountText = amountText;
        this.price = price;
        this.amount = amount;
        this.pack = pack;
    }

    @Override
    public final String toString() {
        // The clickUrl and payload labels are always followed by "null", because those values are
        // appended as literal nulls rather than read from fields.
        StringBuilder sb = new StringBuilder("FoodBuyItem [price=");
        sb.append(this.price).append(", amount=").append((Object) this.amount)
                .append(", pack=").append(this.pack).append(", clickUrl=")
                .append((Object) null).append(", payload=").append((Object) null)
                .append(", amountText=").append(this.amountText).append("]");
        return sb.toString();
    }
}
