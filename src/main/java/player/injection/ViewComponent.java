/*
 * Adds nothing to AudioController; it only gives that type another name.
 */
package player.injection;

import ads.core.lifecycle.AudioController;

public interface ViewComponent extends AudioController {
}
