/*
 * Bundles the inputs openThumbnailStream needs. helper runs the path query, contentResolver opens
 * both the thumbnail file and the original Uri, and uris and dataStore are passed to
 * ApiHelpers.getOrientation.
 */
package app.thumbnail2;

import android.content.ContentResolver;

import com.google.android.gms.internal.pal.P4;

import java.util.ArrayList;

/*
 * A convenience class to bundle the parameters needed by
 * {@link MultiModeDataFetcher#openThumbnailStream()}
 */
public final class StreamOpenerParams {

  public final ContentResolver contentResolver;
  public final P4 dataStore;
  public final AdClientIndexMap helper;

  public final ArrayList uris;

  public StreamOpenerParams(ArrayList uris, AdClientIndexMap helper, P4 dataStore,
      ContentResolver contentResolver) {
    this.helper = helper;
    this.dataStore = dataStore;
    this.contentResolver = contentResolver;
    this.uris = uris;
  }
}
