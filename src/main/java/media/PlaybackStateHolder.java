/*
 * Holds one PlaybackStateCompat reference that callers may read and replace.
 */
package media;

import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackStateHolder {
    public PlaybackStateCompat playbackState;
}
