/*
 * An empty PlaybackListenerBase subclass that adds no behaviour of its own.
 */
package app.ads10;

import app.audio.playback.PlaybackListenerBase;

public final class Placeholder extends PlaybackListenerBase {
}
