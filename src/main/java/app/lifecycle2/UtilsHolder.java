/*
 * Static access to the one FlavorUtils instance, so callers need no reference of their own. Each
 * method passes its Context straight to that object and returns its answer unchanged.
 */
package app.lifecycle2;

import android.content.Context;

public abstract class UtilsHolder {
    public static final FlavorUtils companion = FlavorUtils.INSTANCE;

    /** The same instance under the names that callers use. */
    public static final FlavorUtils flavorUtils = companion;
    public static final FlavorUtils instance = companion;

    public static boolean isChinaGeneral(Context context) {
        return companion.isChinaGeneral(context);
    }

    public static boolean isChinaFlavor(Context context) {
        return companion.isChinaGeneral(context);
    }
}
