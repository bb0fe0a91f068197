package app.animation;

import app.ads.AdEnums;

import app.json.io.MapUtils;

import app.io.ImpressionApi;

import app.component.ComponentHolder;

import c1.a_2;
import c1.b_2;
import c1.c;

import f1.d_2;

import l0.t_2;

import m0.e;
import m0.m_2;
import m0.n_2;

import p0.k;

import v0.h;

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
public final class KeyframeList implements k {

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
    // Static only with exactly one element whose c() holds; an empty list is not static.
    return this.keyframes.size() == 1 && ((w0.a_2) this.keyframes.get(0)).c();
  }

  @Override
  public e createAnimation() {
    // Throws on an empty list, since the first element picks the animation type.
    return (e)
        (((w0.a_2) this.keyframes.get(0)).c()
            ? new n_2(this.keyframes)
            : new m_2(this.keyframes));
  }

  public void applyToPath(Path path) {
    for (int i = this.keyframes.size() - 1; i >= 0; --i) {
      t_2 trimPath = (t_2) this.keyframes.get(i);
      if (trimPath != null && !trimPath.a) {
        // Values are scaled by 100, 100 and 360, so 50 becomes 0.5 and 90 becomes 0.25.
        h.a(path, trimPath.d.i() / 100.0F, trimPath.e.i() / 100.0F, trimPath.f.i() / 360.0F);
      }
    }
  }

  public KeyframeList(int capacity) {
    this.keyframes = new ArrayList(capacity);
  }

  public synchronized ArrayList findTranscodeTypes(Class dataClass, Class resourceClass) {
    ArrayList transcodeTypes = new ArrayList();
    // When the data class already fits, only resourceClass is returned; otherwise matching targets
    // are collected once each, in registration order.
    if (resourceClass.isAssignableFrom(dataClass)) {
      transcodeTypes.add(resourceClass);
    } else {
      Iterator iterator = this.keyframes.iterator();

      while (iterator.hasNext()) {
        b_2 entry = (b_2) iterator.next();
        if (entry.a.isAssignableFrom(dataClass)
            && resourceClass.isAssignableFrom(entry.b)
            && !transcodeTypes.contains(entry.b)) {
          transcodeTypes.add(entry.b);
        }
      }
    }

    return transcodeTypes;
  }

  public synchronized a_2 findTranscoder(Class decodedClass, Class encodedClass) {
    if (encodedClass.isAssignableFrom(decodedClass)) {
      // Direct assignability wins before any registered entry is consulted.
      return c.c;
    }
    // The first matching entry in registration order wins; no match throws.
    for (b_2 entry : (ArrayList<b_2>) this.keyframes) {
      if (entry.a.isAssignableFrom(decodedClass) && encodedClass.isAssignableFrom(entry.b)) {
        return entry.c;
      }
    }
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + decodedClass + " to " + encodedClass);
  }

  public synchronized O0.k findValueCallback(Class clazz) {
    for (int i = 0, size = this.keyframes.size(); i < size; i++) {
      d_2 entry = (d_2) this.keyframes.get(i);
      if (entry.a.isAssignableFrom(clazz)) {
        return entry.b;
      }
    }
    // Null when no entry matches the class.
    return null;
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
          (ImpressionApi) ComponentHolder.getInstance().getRetrofit().b(ImpressionApi.class);

      (impressions == null
              ? api.getRedirect(url).execute()
              : api.postImpressions(url, impressions).execute())
          .a.code();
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
