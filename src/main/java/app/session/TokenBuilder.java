/*
 * Session builder that also carries a token string; setSession stores the d_2 and returns this
 * builder, and build passes it with byte 0 to e's constructor.
 */
package app.session;

import ads.config2.AdConfig2;
import androidx.annotation.NonNull;
import com.jwplayer.api.a.a.a.d_2;
import com.jwplayer.api.a.a.a.e;

public final class TokenBuilder extends AbstractSessionBuilder {

    public String token;

    public final AbstractSessionBuilder setSession(@NonNull d_2 session) {
        this.session = session;
        return this;
    }

    @Override
    public final AdConfig2 build() {
        return new e(this, (byte) 0);
    }
}
