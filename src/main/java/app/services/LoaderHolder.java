/*
 * Holds a single ActivityStore, created when the class loads and shared through a static field.
 */
package app.services;

import app.lifecycle2.ActivityStore;

public abstract class LoaderHolder {
    public static final ActivityStore sharedCache = new ActivityStore();
}
