// Stand-in for JW Player's PlayerConfig, which no registry serves: the setup of one player (mute,
// autostart, next-up offset, repeat, titles, stretching, preload, playlist, playback rates, the
// related feed (p), the advertising (q), the UI components (r), the logo (s) and the poster image ...), as the
// config builder fills it in.
package com.jwplayer.pub.api.configuration;

import ads.config2.AdConfig2;

import app.config.ConfigBuilder;
import app.config.ControlsConfig;
import app.config.UiConfigBuilder;

import display.WatermarkConfig;

import java.util.List;

public class PlayerConfig {
    /** The playback rates offered when a config names none. */
    public static final double[] w = {0.5, 1.0, 1.25, 1.5, 2.0};

    public final Boolean b;
    public final Boolean c;
    public final Integer d;
    public final Integer e;
    public final Boolean f;
    public final Boolean g;
    public final Boolean h;
    public final Integer i;
    public final String j;
    public final Boolean k;
    public final List l;
    public final String m;
    public final Integer n;
    public final String o;
    public final RelatedConfig p;
    public final AdConfig2 q;
    public final ControlsConfig r;
    public final WatermarkConfig s;
    public final double[] t;
    public final Boolean u;
    public final boolean v;
    /** The poster image of the setup. */
    public final String image;

    public PlayerConfig(ConfigBuilder builder) {
        b = builder.mute;
        c = builder.autostart;
        d = builder.nextUpOffset;
        e = builder.nextUpOffsetPercentage;
        f = builder.repeat;
        g = builder.displayTitle;
        h = builder.displayDescription;
        i = builder.thumbnailPreview;
        j = builder.stretching;
        k = builder.preload;
        l = builder.playlist;
        m = builder.playlistUrl;
        n = builder.playlistIndex;
        o = builder.pid;
        p = builder.relatedConfig;
        q = builder.advertisingConfig;
        // A config naming no UI components shows them all (the engine reads r unchecked).
        r = builder.uiConfig != null ? builder.uiConfig : new ControlsConfig(new UiConfigBuilder().displayAllControls());
        s = builder.logoView;
        t = builder.playbackRates;
        u = builder.allowCrossProtocolRedirectsSupport;
        v = builder.useTextureView;
        image = builder.image;
    }
}
