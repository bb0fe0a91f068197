/*
 * An AdInstance that loads through the shared AdInstance.launchLoad coroutine path, wrapping the
 * caller's listener so the request also knows this controller and the activity. The constructor
 * adds no state of its own and forwards all nine dependencies unchanged to AdInstance.
 */
package app.adloader;

import ad.adapter.callback.FactorySelector;
import ad.selection.AdInstance;
import ad.selection.SelectorFactories;
import i9.AdLoadListener;
import ads.navidad.loaders.AppServices;
import ads.provider.AdRequestListener;
import app.async.AdConfig2;
import app.display.states.AtomicFlagHolder;
import app.event.LifecycleObserver2;
import app.lazy.support.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.ixtenix.inventory.api.core.AdUnits;
import kotlin.coroutines.Continuation;
import storage.AdPlacementConfig;
import android.app.Activity;

import java.beans.PropertyChangeSupport;

public final class ActivityAdController extends AdInstance {

    @Override
    public final Object load(Activity activity, AdLoadListener adLoadListener, Continuation continuation) {
        // The AdRequestListener receives the original listener, this controller and the activity,
        // so callbacks can reach all three; launchLoad gets the same continuation and may suspend.
        Object i = AdInstance.launchLoad(this, activity, new AdRequestListener(adLoadListener, this, activity, 1), continuation);
        // By the Kotlin suspend convention, returning COROUTINE_SUSPENDED tells the caller the
        // result arrives later through the continuation; any other value means loading finished
        // now, so Unit is reported.
        return i == CoroutineSingletons.COROUTINE_SUSPENDED ? i : UnitValue.instance;
    }

    public ActivityAdController(FactorySelector factorySelector, SelectorFactories selectorFactories, AdPlacementConfig adPlacementConfig, AdConfig2 adConfig2, AppServices appServices, AtomicFlagHolder atomicFlagHolder, PropertyChangeSupport propertyChangeSupport, AdUnits adUnits, LifecycleObserver2 lifecycleObserver2) {
        super(factorySelector, selectorFactories, adPlacementConfig, adConfig2, appServices, atomicFlagHolder, propertyChangeSupport, adUnits, lifecycleObserver2);
    }
}
