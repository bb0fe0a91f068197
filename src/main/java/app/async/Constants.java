/*
 * Holds a static default index of zero, assigned in a static initializer.
 */
package app.async;

import java.util.ArrayList;

public abstract class Constants {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        new ArrayList();
    }
}
