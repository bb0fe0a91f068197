/*
 * Session builder with an extras list; setSession stores the d_2 and returns the builder for
 * chaining, and build passes it with byte 0 to b_2's constructor.
 */
package app.session;

import ads.config2.AdConfig2;
import androidx.annotation.NonNull;
import com.jwplayer.api.a.a.a.b_2;
import com.jwplayer.api.a.a.a.d_2;

import java.util.ArrayList;

public final class SessionBuilder extends AbstractSessionBuilder {

    public ArrayList extras;

    public final AbstractSessionBuilder setSession(@NonNull d_2 session) {
        this.session = session;
        return this;
    }

    @Override
    public final AdConfig2 build() {
        return new b_2(this, (byte) 0);
    }
}
