/*
 * Keeps one static table from AdapterFilters ordinal to a case number, from 1 for IBA_FILTER
 * through 13 for TEST_SDK_FILTER, for switches over that enum. It is filled once when the class
 * loads, and any filter not listed reads 0.
 */
package ads.adapter;

import com.ixtenix.inventory.navidad.core.common.AdapterFilters;

public abstract class AdapterFilterOrdinalMap {
    /**
     * Sized by values().length, so every ordinal of AdapterFilters is a valid index. The array is
     * shared, so all readers see the same entries.
     */
    public static final int[] $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters = new int[AdapterFilters.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for one filter leaves only
        // that slot at 0 and does not stop the rest.
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.IBA_FILTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.HAS_CAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.CONNECTION_FILTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.STORAGE_FILTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.OPTOUT_FILTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.USERDATA_FILTER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.SDK_STATE_FILTER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.OVER_AGE_FILTER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.UNDER_AGE_FILTER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.UNKNOWN_OR_UNDER_AGE_FILTER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.CUSTOM_AGE_FILTER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.HB_DATA_FILTER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers follow the listing order here, not the enum's own order. Reordering
            // AdapterFilters moves the ordinals but leaves these case numbers as they are.
            $SwitchMap$com$outfit7$inventory$navidad$core$common$AdapterFilters[AdapterFilters.TEST_SDK_FILTER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
