package ad.renderer;

import ad.bid.InventoryClient;
import app.async.AdConfig2;

/**
 * Holds an ad config; the bid model passed to the constructor is not kept.
 */
public final class AdHolder {

    /**
     * Final and set only by the constructor.
     */
    public final AdConfig2 config;

    public AdHolder(InventoryClient bidModel, AdConfig2 config) {
        this.config = config;
    }

    /** The config under the name the renderer submits its tracking pings to. */
    public AdConfig2 getTaskExecutorService() {
        return config;
    }
}
