/*
 * Holds a d_2 session and IMA DAI settings; it extends AdConfigBuilder directly, so schemaVersion
 * is not set to 2, and build passes this builder to c's constructor.
 */
package app.session;

import ads.config2.AdConfig2;
import ads.config2.AdConfigBuilder;
import com.jwplayer.api.a.a.a.c;
import com.jwplayer.api.a.a.a.d_2;
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;

public final class DaiBuilder extends AdConfigBuilder {

    public d_2 session;
    public ImaDaiSettings daiSettings;

    @Override
    public final AdConfig2 build() {
        return new c(this);
    }
}
