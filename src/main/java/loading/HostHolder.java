package loading;

import app.ads10.SharingOverlay;
import operations.OperationEntry;

/**
 * Holds one SharingOverlay reference, fixed at construction.
 */
public final class HostHolder implements OperationEntry.Target {
    public final SharingOverlay host;

    public HostHolder(SharingOverlay sharingController){
        this.host = sharingController;
    }

    /** Back with the sharing overlay open: the overlay goes back a step, and only a closed overlay lets the game leave. */
    @Override
    public boolean canClose() {
        return host.handleBackPress();
    }
}
