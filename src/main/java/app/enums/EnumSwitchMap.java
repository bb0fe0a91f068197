/*
 * Builds, once at class load, a table from each Kind ordinal to a switch case number. Ordinals 0,
 * 2, 5, 6, 7 and 8 map to cases 1 through 6, and every other ordinal keeps 0, which matches no
 * case.
 */
package app.enums;

import app.kinds.Kind;

// Maps enum ordinals to the case labels of a switch statement
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$kinds$Kind;

    static {
        int[] map = new int[Kind.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[5] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[6] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[7] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[8] = 6;
        } catch (NoSuchFieldError e) {
        }
        // The table is published only after every entry is set.
        $SwitchMap$app$kinds$Kind = map;
    }
}
