/*
 * An immutable record of a food count change that holds the new number and the old one, with a
 * toString that lists both.
 */
package app.food.rewards;

public final class FoodStockChangeEvent {
    public final int number;
    public final int oldNumber;

    public FoodStockChangeEvent(int i11, int i12) {
        this.number = i11;
        this.oldNumber = i12;
    }

    public final String toString() {
        StringBuilder sb2 = new StringBuilder("FoodStockChangeEvent [number=");
        sb2.append(this.number);
        sb2.append(", oldNumber=");
        return androidx.compose.animation.c.t(sb2, "]", this.oldNumber);
    }
}
