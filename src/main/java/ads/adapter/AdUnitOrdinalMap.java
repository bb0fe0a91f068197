/*
 * Builds two static lookup tables that turn an AdUnits or a MediationType constant's ordinal into
 * a fixed small case number, so a switch can branch on these enums. Each table is sized to its
 * enum's values() length and filled once in the static initializer. Constants not listed keep the
 * value 0.
 */
package ads.adapter;

import ads.mediation.MediationType;
import com.ixtenix.inventory.api.core.AdUnits;

public abstract class AdUnitOrdinalMap {
    /**
     * Indexed by AdUnits ordinal and holds 1 through 12 for the listed units. For example,
     * HOT_SPLASH gives 6 wherever it sits in the enum.
     */
    public static final int[] $SwitchMap$com$outfit7$inventory$api$core$AdUnits;
    public static final int[] $SwitchMap$ads$mediation$MediationType;

    static {
        int[] adUnitOrdinals = new int[AdUnits.values().length];
        // A NoSuchFieldError means the constant can't be resolved at run time. It is swallowed, so
        // that slot stays 0 and the later entries still get set.
        try {
            adUnitOrdinals[AdUnits.DEFAULT_BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.DEFAULT_INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.DEFAULT_REWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.DEFAULT_NATIVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.DEFAULT_SPLASH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.HOT_SPLASH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.DEFAULT_AUTO_NEWS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.DEFAULT_MANUAL_NEWS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.DEFAULT_DREAM_BUBBLE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.ADJUSTABLE_BANNER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.TTFTV_MREC.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            adUnitOrdinals[AdUnits.DEFAULT_GAME_WALL_GRID.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$outfit7$inventory$api$core$AdUnits = adUnitOrdinals;
        // Same scheme for MediationType: the four listed types get 1 to 4, and any other type
        // reads 0.
        int[] mediationOrdinals = new int[MediationType.values().length];
        try {
            mediationOrdinals[MediationType.DYNAMIC_MEDIATION_01.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediationOrdinals[MediationType.BLOCK_MEDIATION_MAX_PRICE_01.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mediationOrdinals[MediationType.HYBRID_MEDIATION_01.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mediationOrdinals[MediationType.OPTIMIZED_HYBRID_MEDIATION_01.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$mediation$MediationType = mediationOrdinals;
    }
}
