/*
 * One call toggles fullscreen: true enters it, false leaves it.
 */
package app.screen3;

public interface FullscreenStrategy {
  void setFullscreen(boolean fullscreen);
}
