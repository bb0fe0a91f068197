/*
 * Final AdStateManager built from a placement config, adding no behaviour of its own.
 */
package ads.display;

import ads.display3.AdStateManager;

import storage.AdPlacementConfig;

public final class ControllerState extends AdStateManager {
    public ControllerState(AdPlacementConfig config) {
        super(config);
    }
}
