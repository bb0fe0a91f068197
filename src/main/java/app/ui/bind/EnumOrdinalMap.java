/*
 * Builds a table once, at class load, indexed by ViewKind ordinal. Ordinals 0 to 4 map to 1 to 5,
 * and any further ordinal keeps the default 0.
 */
package app.ui.bind;

import uitypes.ViewKind;

// Maps ViewKind ordinals to switch case numbers
public abstract class EnumOrdinalMap {
    public static final int[] value = new int[ViewKind.values().length];

    static {
        try {
            value[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            value[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            value[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            value[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            value[4] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
