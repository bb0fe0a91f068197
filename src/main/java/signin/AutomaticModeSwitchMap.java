/*
 * Builds a static table sized to SignInMode.values(), setting slots 2, 0 and 1 to 1, 2 and 3 and
 * leaving any other slot 0.
 */
package signin;

import app.signin.api.SignInMode;

public abstract class AutomaticModeSwitchMap {
    // Maps Mode ordinals to switch case labels.
    public static final int[] $SwitchMap$mode$Mode;

    static {
        int[] ordinals = new int[SignInMode.values().length];
        // Each try reads SignInMode.AUTOMATIC; a NoSuchFieldError there skips only that slot's
        // store.
        try {
            SignInMode mode = SignInMode.AUTOMATIC;
            ordinals[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SignInMode mode = SignInMode.AUTOMATIC;
            ordinals[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SignInMode mode = SignInMode.AUTOMATIC;
            ordinals[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$mode$Mode = ordinals;
    }
}
