package iap.model;

import androidx.compose.animation.c;

/**
 * Holds one pack item's name, numeric amount and amount text. toString passes the builder and
 * amountText to c.u.
 */
public final class IapPackItem {
    public int amount;
    public String amountText;
    public String name;

    @Override
    public final String toString() {
        return c.u(new StringBuilder("IapPackItem [name=").append(this.name).append(", amount=").append(this.amount).append(", amountText="), this.amountText, "]");
    }
}
