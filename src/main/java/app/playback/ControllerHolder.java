package app.playback;

import app.media2.BitmapLoadCallback;

/**
 * Passed to the download task in PlaybackController.loadItem as its BitmapLoadCallback, giving
 * that task a reference to the controller that started it.
 */
public final class ControllerHolder implements BitmapLoadCallback {
    public final PlaybackController controller;

    public ControllerHolder(PlaybackController playbackController) {
        this.controller = playbackController;
    }
}
