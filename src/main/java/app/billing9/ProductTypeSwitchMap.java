/*
 * Builds, once at class load, a table indexed by enum ordinal that gives 1, 2 or 3 for the three
 * known product types and 0 for any other constant.
 */
package app.billing9;

import com.ixtenix.felis.billing.api.InAppProduct;

// Maps InAppProductType ordinals to the case indices used by switch statements.
public abstract class ProductTypeSwitchMap {
    public static final int[] $SwitchMap$com$outfit7$felis$billing$api$InAppProduct$InAppProductType;

    static {
        int[] map = new int[InAppProduct.InAppProductType.values().length];
        // If a constant is absent from the runtime enum, the NoSuchFieldError is swallowed and
        // that slot stays 0, while the remaining entries still get filled.
        try {
            map[InAppProduct.InAppProductType.Consumable.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[InAppProduct.InAppProductType.NonConsumable.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[InAppProduct.InAppProductType.Subscription.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$outfit7$felis$billing$api$InAppProduct$InAppProductType = map;
    }
}
