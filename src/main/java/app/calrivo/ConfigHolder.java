/*
 * Holds one shared ActivityStore, created when this class initializes.
 */
package app.calrivo;

import app.lifecycle2.ActivityStore;

public abstract class ConfigHolder {

    public static final ActivityStore sharedOptions = new ActivityStore();
}
