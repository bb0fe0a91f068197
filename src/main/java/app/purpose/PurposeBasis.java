package app.purpose;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;

/**
 * A service module that Google Play services ships for apps to load into their own process: the
 * module's code is read from the services' package, and its entry class gives the binder of the
 * service. Where Play services is missing (as under Robolectric), open fails and callers fall
 * back to their local stub.
 */
public final class PurposeBasis {
    /** The clearcut logging service's entry class inside the module. */
    public static final String SERVICE_NAME = "com.google.android.gms.gass.internal.clearcut.GassDynamiteModule";

    private static final String SERVICES_PACKAGE = "com.google.android.gms";

    private final Context moduleContext;
    private final String className;

    private PurposeBasis(Context moduleContext, String className) {
        this.moduleContext = moduleContext;
        this.className = className;
    }

    /** Opens the module that holds className; throws when Play services is not installed. */
    public static PurposeBasis open(Context context, String className) throws PackageManager.NameNotFoundException {
        Context moduleContext = context.createPackageContext(SERVICES_PACKAGE,
                Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        return new PurposeBasis(moduleContext, className);
    }

    /** The binder that the module's entry class makes, or null when it makes none. */
    public IBinder getBinder() throws ReflectiveOperationException {
        Object instance = moduleContext.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
        return instance instanceof IBinder ? (IBinder) instance : null;
    }
}
