/*
 * Wraps one session reference fixed at construction and never reassigned.
 */
package media;

import android.support.v4.media.session.A_2;

public final class SessionHolder {
    public final A_2 session;

    public SessionHolder(A_2 session) {
        this.session = session;
    }
}
