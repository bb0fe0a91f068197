/*
 * Exposes one shared ControlsState through a public mutable static field.
 */
package app.di.provider;

import state.ControlsState;

public final class AppRegistry {
    public static ControlsState instance;
}
