// Stand-in for JW Player's PlayerConfig.Builder, which no registry serves: the named settings that
// the config parser sets before it builds a PlayerConfig.
package app.config;

import ads.config2.AdConfig2;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.RelatedConfig;

import display.WatermarkConfig;

import java.util.List;

public class ConfigBuilder {
    public String pid;
    public Boolean mute;
    public boolean useTextureView;
    public Boolean autostart;
    public Integer nextUpOffsetPercentage;
    public Integer nextUpOffset;
    public Boolean repeat;
    public Boolean allowCrossProtocolRedirectsSupport;
    public Boolean displayTitle;
    public Boolean displayDescription;
    public String stretching;
    public Integer thumbnailPreview;
    public Boolean preload;
    public List playlist;
    public String playlistUrl;
    public Integer playlistIndex;
    public double[] playbackRates;
    public RelatedConfig relatedConfig;
    public AdConfig2 advertisingConfig;
    public ControlsConfig uiConfig;
    public WatermarkConfig logoView;
    /** The poster image of the setup. */
    public String image;

    public ConfigBuilder() {
    }

    /** A builder holding every setting of the given config, to build a changed copy of it. */
    public ConfigBuilder(PlayerConfig config) {
        mute = config.b;
        autostart = config.c;
        nextUpOffset = config.d;
        nextUpOffsetPercentage = config.e;
        repeat = config.f;
        displayTitle = config.g;
        displayDescription = config.h;
        thumbnailPreview = config.i;
        stretching = config.j;
        preload = config.k;
        playlist = config.l;
        playlistUrl = config.m;
        playlistIndex = config.n;
        pid = config.o;
        relatedConfig = config.p;
        advertisingConfig = config.q;
        uiConfig = config.r;
        logoView = config.s;
        playbackRates = config.t;
        allowCrossProtocolRedirectsSupport = config.u;
        useTextureView = config.v;
        image = config.image;
    }

    /** Takes over every setting that the given config sets (a set flag for the texture view). */
    public ConfigBuilder merge(PlayerConfig config) {
        if (config.b != null) mute = config.b;
        if (config.c != null) autostart = config.c;
        if (config.d != null) nextUpOffset = config.d;
        if (config.e != null) nextUpOffsetPercentage = config.e;
        if (config.f != null) repeat = config.f;
        if (config.g != null) displayTitle = config.g;
        if (config.h != null) displayDescription = config.h;
        if (config.i != null) thumbnailPreview = config.i;
        if (config.j != null) stretching = config.j;
        if (config.k != null) preload = config.k;
        if (config.l != null) playlist = config.l;
        if (config.m != null) playlistUrl = config.m;
        if (config.n != null) playlistIndex = config.n;
        if (config.o != null) pid = config.o;
        if (config.p != null) relatedConfig = config.p;
        if (config.q != null) advertisingConfig = config.q;
        if (config.r != null) uiConfig = config.r;
        if (config.s != null) logoView = config.s;
        if (config.t != null) playbackRates = config.t;
        if (config.u != null) allowCrossProtocolRedirectsSupport = config.u;
        if (config.v) useTextureView = true;
        if (config.image != null) image = config.image;
        return this;
    }

    public PlayerConfig build() {
        return new PlayerConfig(this);
    }
}
