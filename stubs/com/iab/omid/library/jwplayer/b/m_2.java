// Stand-in for the IAB Open Measurement SDK (bundled under com.iab.omid.library.jwplayer), which no registry serves:
// an ad session: its id and the publisher that writes to the creative's web view.
package com.iab.omid.library.jwplayer.b;

import java.util.UUID;

public final class m_2 {
    /** The session id. */
    public final String g = UUID.randomUUID().toString();
    /** The publisher of this session's state. */
    public final com.iab.omid.library.jwplayer.g.a_2 d;

    public m_2(com.iab.omid.library.jwplayer.g.a_2 publisher) {
        this.d = publisher;
    }
}
