package app.bridge.callback;

import android.graphics.drawable.Drawable;

/**
 * Receives the drawable of a finished image load: acceptView on success, acceptTarget on error.
 */
public interface ViewSink {
    void acceptView(Drawable drawable);

    void acceptTarget(Drawable drawable);
}
