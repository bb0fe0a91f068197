package app.json2;

import json.JsonToken;

public abstract class JsonTokenMapping {
    // Maps token ordinals to switch case indexes.
    public static final int[] $SwitchMap$json$JsonToken;

    static {
        // Sized to the current token count so any ordinal can be looked up; ordinals not set here
        // stay 0 and fall to the default case.
        int[] ordinals = new int[JsonToken.values().length];
        try {
            ordinals[5] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[6] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$json$JsonToken = ordinals;
    }
}
