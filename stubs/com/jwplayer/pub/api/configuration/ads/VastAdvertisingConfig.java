// Stand-in for JW Player's VastAdvertisingConfig, which no registry serves: the ad settings of a
// VastConfigBuilder with its ad schedule (o).
package com.jwplayer.pub.api.configuration.ads;

import ads.config2.BaseAdConfig;
import ads.config2.VastConfigBuilder;

import java.util.List;

public class VastAdvertisingConfig extends BaseAdConfig {
    /** The ad schedule: the ad breaks the builder was given. */
    public final List o;

    public VastAdvertisingConfig(VastConfigBuilder builder) {
        super(builder);
        this.o = builder.vendors;
    }
}
