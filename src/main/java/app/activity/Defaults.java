/*
 * Holds one app-wide ActivityStore, created in the static initializer when Defaults first loads.
 */
package app.activity;

import app.lifecycle2.ActivityStore;

/**
 * Shared default instances.
 */
public final class Defaults {

    public static final Defaults INSTANCE = new Defaults();

    public static final ActivityStore logger;
    static {
        logger = new ActivityStore();
    }
}
