// Stand-in for JW Player's VmapAdvertisingConfig, which no registry serves: the ad settings of a
// VmapConfigBuilder with its schedule, the VMAP document's URL (o).
package com.jwplayer.pub.api.configuration.ads;

import ads.config2.BaseAdConfig;
import ads.config2.VmapConfigBuilder;

public class VmapAdvertisingConfig extends BaseAdConfig {
    /** The ad schedule: the URL of the VMAP document. */
    public final String o;

    public VmapAdvertisingConfig(VmapConfigBuilder builder) {
        super(builder);
        this.o = builder.contentUrl;
    }
}
