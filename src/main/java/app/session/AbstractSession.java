/*
 * Ad config base whose final session field is copied from the builder's session after the parent
 * constructor runs.
 */
package app.session;

import ads.config2.AdConfig2;
import com.jwplayer.api.a.a.a.d_2;

public abstract class AbstractSession extends AdConfig2 {

    public final d_2 session;

    public AbstractSession(AbstractSessionBuilder builder) {
        super(builder);
        session = builder.session;
    }
}
