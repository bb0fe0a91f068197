/*
 * Runs one of four jobs on a GameActivityBase, chosen by kind when the invoker is built. Kind 0
 * builds and loads the ComponentLoader, kind 1 may resume the banner and the game, and kind 2
 * starts a background startup task. Any other kind re-applies the screen tracker's scene.
 */
package app.services;

import ads.scene.AdSlot;
import app.ads10.GameActivityBase;
import app.bootstrap.StartupTask;
import app.collections.CollectionJoiner;
import app.coroutines.LanviTecImpl;
import app.functional.NoArgFunction;
import app.lazy.support.UnitValue;
import base.PlayerUiData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import loader.Loader;

public final class LazyServiceInvoker implements NoArgFunction {
    public final GameActivityBase loader;
    public final int kind;

    public LazyServiceInvoker(GameActivityBase activity, int kind) {
        this.kind = kind;
        this.loader = activity;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 and 2 return UnitValue.instance, kind 0 returns the component, and the default
        // branch returns null.
        switch(this.kind) {
            case 0: {
                Iterator iterator;
                try {
                    // The only candidate is a fresh LanviTecImpl; any failure building it is
                    // rethrown as ServiceConfigurationError.
                    iterator = Arrays.asList(new ComponentLoader[]{new LanviTecImpl()}).iterator();
                }
                catch(Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }

                ArrayList loaded = com.google.common.primitives.a_2.h(iterator, "iterator(...)");
                // Each candidate is handed the activity through load before it is kept.
                while(iterator.hasNext()) {
                    Loader component = (Loader) iterator.next();
                    component.load(this.loader);
                    loaded.add(component);
                }

                // More than one kept loader is an error rather than a silent pick.
                if(loaded.size() > 1) {
                    throw new IllegalStateException("Multiple implementations available when expecting only one for: \'" + ComponentLoader.class.getName() + '\'');
                }

                return (ComponentLoader) (Loader) CollectionJoiner.singleOrNull(loaded);
            }
            case 1: {
                // While the consent collection runs nothing resumes; otherwise the banner resumes
                // unless an ad holds the screen, and the game resumes unless blocking UI is up.
                if(!this.loader.getComplianceManager().getInitialized().get()) {
                    if(!this.loader.isAdLocked) {
                        this.loader.bannerController.resume();
                    }

                    if(!this.loader.hasBlockingUi()) {
                        ((PlayerUiData) this.loader).resumeGame();
                    }
                }
                return UnitValue.instance;
            }
            case 2: {
                // Runs StartupTask kind 2 on a new thread, so invoke returns before that work
                // finishes.
                new Thread(new StartupTask(this.loader, 2)).start();
                return UnitValue.instance;
            }
            default: {
                AdSlot adSlot = ((PlayerUiData) this.loader).getScreenTracker();
                // Sets the tracker's scene to its own current value, cast to String. A scene of
                // another type throws a ClassCastException.
                adSlot.setScene((String) adSlot.scene);
                return null;
            }
        }
    }
}
