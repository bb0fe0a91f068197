/*
 * Lookup table that turns LayoutUnitType ordinals into switch case numbers. Only VIDEO maps to 1,
 * and every other entry stays 0.
 */
package app.quatatix;

import com.ixtenix.felis.core.config.domain.LayoutUnitType;

// Maps LayoutUnitType ordinals to switch cases.
public abstract class LayoutUnitTypeMap {
    public static final int[] $SwitchMap$com$outfit7$felis$core$config$domain$LayoutUnitType = new int[LayoutUnitType.values().length];

    static {
        // If the runtime enum has no VIDEO constant, the entry is skipped instead of failing class
        // initialization.
        try {
            $SwitchMap$com$outfit7$felis$core$config$domain$LayoutUnitType[LayoutUnitType.VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
