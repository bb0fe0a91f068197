/*
 * Marker interface: an AudioController type that adds no members.
 */
package app.interstitial;

import ads.core.lifecycle.AudioController;

public interface ActivityComponent extends AudioController {
}
