/*
 * isOnline returns FlavorUtils.isChinaGeneral for the given context; the two getClass calls before
 * it discard their results.
 */
package app.di;

import android.content.Context;
import app.lifecycle2.FlavorUtils;
import app.lifecycle2.UtilsHolder;

public abstract class ConnectivityChecker {
    public static final ConstructorMarkerHolder instance = new ConstructorMarkerHolder(null);

    public static final boolean isOnline(Context context) {
        instance.getClass();
        UtilsHolder.instance.getClass();
        return FlavorUtils.isChinaGeneral(context);
    }
}
