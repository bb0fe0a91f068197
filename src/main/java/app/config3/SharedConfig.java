/*
 * Holds one ActivityStore, created at class load and shared through a static field.
 */
package app.config3;

import app.lifecycle2.ActivityStore;

public abstract class SharedConfig {
    public static final ActivityStore instance = new ActivityStore();
}
