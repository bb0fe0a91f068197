/*
 * Holds a mutable D_2 reference, null until a caller assigns it.
 */
package media;

import android.support.v4.media.session.D_2;

public final class TransportHolder {
    public D_2 transportControls;
}
