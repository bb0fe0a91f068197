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

    public PlayerConfig build() {
        return new PlayerConfig(this);
    }
}
