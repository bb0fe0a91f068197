/*
 * Receives the outcome of one thumbnail image load and stores a decoded Bitmap in the manager's
 * map under the URL it was requested for, the key getThumbnail checks.
 */
package app.thumbnail;

import app.net.ErrorCallback;
import app.net.ResultCallback;
import app.net.LoadError;

import android.graphics.Bitmap;

public final class ThumbnailLoadCallback implements ErrorCallback, ResultCallback {

    public final ThumbnailManager manager;
    public final String url;

    public ThumbnailLoadCallback(ThumbnailManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        manager.thumbnails.put(url, bitmap);
    }

    @Override
    public void onError(LoadError error) {
        // A failed URL gets no map entry, so getThumbnail skips cues using it.
        StringBuilder builder = new StringBuilder();
        builder.append("Error requesting image for thumbnails from url: ");
        builder.append(url);
    }
}
