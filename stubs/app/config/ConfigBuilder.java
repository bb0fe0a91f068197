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
    }

    public PlayerConfig build() {
        return new PlayerConfig(this);
    }
}
