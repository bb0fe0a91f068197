/*
 * Maps each PurchaseState ordinal to a fixed case number from 1 to 5 for use in switch statements.
 */
package app.billing2;

import app.billing.db.PurchaseState;

// Switch table over PurchaseState; ordinals missing at runtime are skipped.
public abstract class PurchaseStateMapping {
    public static final int[] $SwitchMap$state$PurchaseState;

    static {
        // Sized by the runtime enum so every ordinal is a valid index; constants not listed stay
        // 0, which matches no case.
        int[] mapping = new int[PurchaseState.values().length];
        try {
            mapping[PurchaseState.BuyPending.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // E.g. if BuyCompleted has ordinal 1, mapping[1] becomes 2.
            mapping[PurchaseState.BuyCompleted.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PurchaseState.ConfirmedByConsumer.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PurchaseState.ConfirmedOnStore.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PurchaseState.Expired.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$PurchaseState = mapping;
    }
}
