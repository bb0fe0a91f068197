/*
 * Abstract Loader base declaring static members tied to a mutex, a default dispatcher and a scope,
 * with no instance behaviour.
 */
package prefs.provider;

import ad.ScopeMutex;
import loader.Loader;

public abstract class ScopeHolder implements Loader {

    public static final ScopeMutex access$getMutex$p(ScopeHolder holder) {
        throw null;
    }

    public static void getDefaultDispatcher$annotations() {
    }

    public static void getScope$annotations() {
    }
}
