package loading;

import app.ads10.SharingOverlay;

/**
 * Holds one SharingOverlay reference, fixed at construction.
 */
public final class HostHolder {
    public final SharingOverlay host;

    public HostHolder(SharingOverlay sharingController){
        this.host = sharingController;
    }
}
