/*
 * Builds the table that updatePlaybackState switches on; the index is an enum ordinal and the
 * value is a case label. Ordinals 2, 3, 1, 5 and 0 get labels 1 to 5 in that order. Ordinal 4 and
 * any other slot stay 0 and match no case.
 */
package app.playback;

import enums.AdClientTypeMapper;

public abstract class PlaybackStateMap {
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
            map[3] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            map[1] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            map[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            map[0] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
