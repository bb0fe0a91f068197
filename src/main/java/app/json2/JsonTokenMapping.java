/*
 * Holds one shared table indexed by JSON token ordinal: two ordinals map to switch cases 1 and 2,
 * and every other ordinal stays 0.
 */
package app.json2;

import com.squareup.moshi.JsonReader.Token;

public abstract class JsonTokenMapping {
    // Maps token ordinals to switch case indexes.
    public static final int[] $SwitchMap$json$Token;

    static {
        int[] ordinals = new int[Token.values().length];
        try {
            ordinals[5] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[6] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$json$Token = ordinals;
    }
}
