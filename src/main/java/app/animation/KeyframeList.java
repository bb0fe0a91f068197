package app.animation;

import app.ads.AdEnums;

import app.json.io.MapUtils;

import app.io.ImpressionApi;

import app.services2.ComponentHolder;





import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;


import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import android.graphics.Path;

/**
 * Different methods cast the elements to different types, so each instance must only be used with
 * the methods that match what it holds.
 */
public final class KeyframeList implements AnimatableValue {

  public final ArrayList keyframes;

  public KeyframeList(ArrayList keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public List getKeyframes() {
    return this.keyframes;
  }

  @Override
  public boolean isStatic() {
    // Static only with exactly one element that is static; an empty list is not static.
    return this.keyframes.size() == 1 && ((Keyframe) this.keyframes.get(0)).isStatic();
  }

  @Override
  public BaseKeyframeAnimation createAnimation() {
    // Throws on an empty list, since the first element picks the animation type.
    return (BaseKeyframeAnimation)
        (((Keyframe) this.keyframes.get(0)).isStatic()
            ? new PointKeyframeAnimation(this.keyframes)
            : new PathKeyframeAnimation(this.keyframes));
  }

  // Lottie's and Glide's own registry code merged in here (applying trim paths to a path; the transcoder registry's
  // findTranscodeTypes/findTranscoder; the value-callback lookup) deleted: library internals that name their obfuscated classes; nothing in the app calls them.

  public KeyframeList(int capacity) {
    this.keyframes = new ArrayList(capacity);
  }

  /** Follows up to five redirects by hand and returns early on app store links. */
  public static String resolveRedirect(String url, boolean isMarket) {
    try {
      URL searchUrl = null;

      for (int i = 0; i < 5; i++) {
        // Resolves the URL against the previous hop so relative Location headers work; on the
        // first pass the context is null and the URL must be absolute.
        searchUrl = new URL(searchUrl, url);

        // Unless isMarket is set, the first redirect target is returned without being fetched, so
        // only one request is made.
        if (i > 0 && !isMarket) {
          return searchUrl.toString();
        }

        URLConnection urlConnection = searchUrl.openConnection();

        if (!(urlConnection instanceof HttpURLConnection)) {
          throw new MalformedURLException(AdEnums.concat2("Url is not http: ", url));
        }

        HttpURLConnection httpUrlConnection = (HttpURLConnection) urlConnection;
        httpUrlConnection.setConnectTimeout(30000);
        httpUrlConnection.setReadTimeout(30000);
        // Redirects are followed by hand so each Location can be checked for store links before it
        // is requested.
        httpUrlConnection.setInstanceFollowRedirects(false);

        String result;
        try {
          int responseCode = 0;

          try {
            httpUrlConnection.connect();
            responseCode = httpUrlConnection.getResponseCode();
          } catch (IOException e) {
            // On an "Unknown protocol" error the status is read anyway; other connection errors
            // leave it at 0, which is below 300 and ends the loop.
            if (e.getMessage() != null && e.getMessage().startsWith("Unknown protocol")) {
              responseCode = httpUrlConnection.getResponseCode();
            }
          }

          String next = httpUrlConnection.getHeaderField("Location");
          if (MapUtils.hasText(next)) {
            url = next.trim();
          }
          // This marker aborts resolution with an IOException, which is rethrown unchecked.
          if (url.contains("bee7stopdeeplinking")) {
            throw new IOException("Redirecting canceled");
          }

          // Store links, matched by scheme or host, are returned as soon as they appear; parse
          // failures here are ignored.
          try {
            if (url.startsWith("market://")) {
              return url;
            }
            if ("play.google.com".equals(new URL(searchUrl, url).getHost())) {
              return url;
            }
          } catch (Exception ignored) {
          }

          try {
            if (url.startsWith("amzn://")) {
              return url;
            }
            if ("www.amazon.com".equals(new URL(searchUrl, url).getHost())) {
              return url;
            }
          } catch (Exception ignored) {
          }

          // Any status of 300 or above, errors included, moves to the next hop; without a Location
          // header the same URL is requested again.
          if (responseCode >= 300) {
            continue;
          }
          if (url.endsWith(".apk")) {
            return (new URL(searchUrl, url).toString());
          }

          try {
            result = new URL(searchUrl, url).toString();
          } catch (MalformedURLException e) {
            throw e;
          }

        } finally {
          // Runs on every exit from a hop, including the early returns.
          httpUrlConnection.disconnect();
        }

        return result;
      }
      // After five hops the last Location is returned without being fetched.
      return new URL(searchUrl, url).toString();
    } catch (IOException e) {
      // Checked IO failures escape without a throws clause.
      throw sneakyThrow(e);
    }
  }

  /**
   * A null list sends a GET; otherwise the impressions are posted. The status is read and dropped,
   * and IO errors are swallowed.
   */
  public static void sendPing(String url, ArrayList impressions) {
    try {
      ImpressionApi api =
          (ImpressionApi) ComponentHolder.getInstance().getApiFactory().create(ImpressionApi.class);

      (impressions == null
              ? api.getRedirect(url).execute()
              : api.postImpressions(url, impressions).execute())
          .code();
    } catch (IOException ignored) {

    }
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Adds the object as the last element of the list.
   *
   * @param object The object that should be added to the list.
   */
  public void add(Object object) {
    this.keyframes.add(object);
  }

  /**
   * Appends all elements of the given array, collection, iterable or iterator to the end of this
   * list, in iteration order. A {@code null} argument is ignored.
   *
   * @param object The array, collection, iterable or iterator whose elements should be added.
   */
  public void addAll(Object object) {

    if (object == null) return;

    if (object instanceof Object[]) {
      int length = ((Object[]) object).length;
      if (length > 0) {
        // Reserves room once before the bulk copy.
        this.keyframes.ensureCapacity(this.keyframes.size() + length);
        Collections.addAll(this.keyframes,
            (Object[]) object);
      }
    } else if (object instanceof Collection) {
      //noinspection unchecked
      this.keyframes.addAll((Collection<?>) object);
    } else if (object instanceof Iterable) {
      // Reached only for iterables that are not collections, since Collection is tested first.
      for (Object item : ((Iterable<?>) object)) {
        this.keyframes.add(item);
      }
    } else if (object instanceof Iterator) {
      Iterator<?> iterator = (Iterator<?>) object;
      // The iterator is consumed and cannot be reused by the caller.
      while (iterator.hasNext()) {
        this.keyframes.add(iterator.next());
      }
    } else {
      throw new UnsupportedOperationException(
          "Don't know how to spread " + String.valueOf(object.getClass()));
    }
  }

  public KeyframeList(int type, boolean n) {
    super();
    // Every type yields an empty list; only type 1 presizes it, for 20 elements.
    switch (type) {
      case 1: {
        keyframes = new ArrayList<>(20);
        break;
      }
      case 2: {
        this.keyframes = new ArrayList<>();
        break;
      }
      case 3: {
        this.keyframes = new ArrayList<>();
        break;
      }
      case 4: {
        this.keyframes = new ArrayList<>();
        break;
      }
      case 5: {
        keyframes = new ArrayList<>();
        break;
      }
      case 6: {
        keyframes = new ArrayList<>();
        break;
      }
      case 8: {
        keyframes = new ArrayList<>();
        break;
      }
      default: {
        keyframes = new ArrayList<>();
        break;
      }
    }
  }
}
