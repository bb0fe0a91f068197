/*
 * Holds the dispatcher through which VideoAdView sends its player events.
 */
package app.overlay

import ads.video.renderer.FunctionAdapter

class VideoEvents(val eventDispatcher: FunctionAdapter) {
}
