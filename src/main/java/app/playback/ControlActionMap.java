/*
 * Builds a static table that is indexed by enum ordinal and sized from
 * AdClientTypeMapper.values(6). Ordinals 2, 1, 3 and 0 get case labels 1, 2, 3 and 4 in that
 * order. Any other slot stays 0 and so falls to a switch's default.
 */
package app.playback;

import enums.AdClientTypeMapper;

public abstract class ControlActionMap {
    // Switch table from a player state's ordinal to its case label.
    public static final int[] stateIndexMap;

    static {
        int[] map = new int[AdClientTypeMapper.values(6).length];
        stateIndexMap = map;
        try {
            map[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            map[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            map[0] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
