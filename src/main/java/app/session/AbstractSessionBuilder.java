/*
 * Base for session builders: holds a d_2 session and sets schemaVersion to 2 in its constructor.
 */
package app.session;

import ads.config2.AdConfigBuilder;
import com.jwplayer.api.a.a.a.d_2;

public abstract class AbstractSessionBuilder extends AdConfigBuilder {

    public d_2 session;

    public AbstractSessionBuilder() {
        this.schemaVersion = 2;
    }

}
