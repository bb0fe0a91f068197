/*
 * A no-argument function whose action chooses the job. Action 0 sets the clearcut client's state
 * when billing is not ready, and returns null. Any other action builds a fixed provider list,
 * loads each entry with main and returns the only one.
 */
package app.ads10;

import app.functional.NoArgFunction;
import app.calrivo.IxbeNiaManager;
import app.calrivo.OptionsProvider;
import app.screen.GassClearcutClient;

import kotlin.collections.CollectionsKt;

import com.google.common.primitives.GeneralUtils;
import com.ixtenix.gingersbirthday.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import loader.Loader;

public final class ServiceLookup implements NoArgFunction {
    public final Main main;
    public final int action;

    public ServiceLookup(Main main, int i) {
        this.action = i;
        this.main = main;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Main main = this.main;
        OptionsProvider obj = null;
        switch (i) {
            case 0:
                // A billing delegate that is ready leaves the client state as it is.
                if (!main.getBillingDelegate().isReady()) {
                    GassClearcutClient.getInstance().setState(21);
                }
                return obj;
            default:
                Iterator it;
                try {
                    // The provider list is fixed to one IxbeNiaManager. A constructor failure
                    // surfaces as ServiceConfigurationError.
                    it = Arrays.asList(new OptionsProvider[]{new IxbeNiaManager()}).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                ArrayList arrayList = GeneralUtils.newEmptyList(it, "iterator(...)");
                while (it.hasNext()) {
                    // Each entry is cast to Loader and loaded with main before it is collected. An
                    // entry that is not a Loader fails here with ClassCastException.
                    Loader instance = (Loader) it.next();
                    instance.load(main);
                    arrayList.add(instance);
                }
                // At most one result is allowed. An empty list gives null through firstOrNull, one
                // entry is returned, and two or more throw. With the fixed list, the single
                // IxbeNiaManager is returned.
                if (arrayList.size() <= 1) {
                    obj = (OptionsProvider) (Loader) CollectionsKt.firstOrNull(arrayList);
                    return obj;
                }
                throw new IllegalStateException("Multiple implementations available when expecting only one for: '" + OptionsProvider.class.getName() + "'");
        }
    }
}
