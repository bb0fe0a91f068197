/*
 * Downloads one image off the main thread and installs it as the art in the current media session
 * metadata. doInBackground decodes the body only on HTTP 200, and returns null on a malformed URL,
 * any other status or an I/O error. onPostExecute then runs on the main thread. It reaches the
 * controller through the weak reference, copies the session's metadata into a builder, puts the
 * bitmap under the art key and pushes the rebuilt metadata back. The reference field must be set
 * before the task runs, because it is dereferenced without a check.
 */
package app.media2;

import app.playback.ControllerHolder;
import app.playback.PlaybackController;
import media.SessionHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.i_2;

import androidx.collection.ArrayMap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
  public WeakReference reference;

  @Override
  public final Bitmap doInBackground(String... urls) {
    Object noResult = null;
    Bitmap bitmap = null;
    // Any argument count other than one, or a null URL, returns null without touching the network.
    if (urls.length == 1 && urls[0] != null) {
      java.net.URL url = null;

      try {
        url = new URL(urls[0]);
      } catch (MalformedURLException e) {
        e.printStackTrace();
        return bitmap;
      }

      java.net.HttpURLConnection connection = null;
      BufferedInputStream stream = null;

      try {
        connection = (HttpURLConnection) url.openConnection();
        // Any status other than 200 returns null, and the finally block still disconnects.
        if (connection.getResponseCode() != 200) {
          return bitmap;
        }

        stream = new BufferedInputStream(connection.getInputStream());
        bitmap = BitmapFactory.decodeStream(stream);
        return bitmap;
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (connection != null) {
          connection.disconnect();
        }

        if (stream != null) {
          try {
            stream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

      }

      return bitmap;
    } else {
      return (Bitmap) noResult;
    }
  }

  @Override
  public final void onPostExecute(Bitmap bitmap) {
    // The holder may be collected during the download, in which case the result is dropped.
    if (this.reference.get() != null) {
      PlaybackController controller = ((ControllerHolder) this.reference.get()).controller;
      SessionHolder holder = controller.mediaSession;
      if (holder != null) {
        MediaMetadataCompat metadata = holder.session.b.a();
        i_2 builder = controller.factory.getMetadataBuilder(metadata);
        ArrayMap keyTypes = MediaMetadataCompat.e;
        if (keyTypes.containsKey("android.media.metadata.ART")
            && ((Integer) keyTypes.get("android.media.metadata.ART")).intValue() != 2) {
          throw new IllegalArgumentException("The android.media.metadata.ART key cannot be used to put a Bitmap");
        }
        Bundle extras = builder.a;
        // A failed download passes null here, and that null is stored under the art key as well.
        extras.putParcelable("android.media.metadata.ART", bitmap);
        SessionHolder target = controller.mediaSession;
        MediaMetadataCompat updated = new MediaMetadataCompat(extras);
        target.session.d(updated);
      }
    }

  }
}
