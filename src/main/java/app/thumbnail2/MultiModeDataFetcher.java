/*
 * Fetcher for Glide loads, with three modes chosen by type. Type 0 opens a thumbnail stream for a
 * content Uri using the StreamOpenerParams in dataHolder. Type 1 opens the String model through
 * PurchaseCoordinator.open. Any other type opens the File model as a ParcelFileDescriptor or a
 * FileInputStream, depending on the PurchaseCoordinator's mode. e opens the resource, keeps it in
 * resource and passes it to callback.h, or passes the exception to callback.c; a later closes the
 * kept resource the same way.
 */
package app.thumbnail2;

import app.json.io.ApiHelpers;
import app.loaders.PurchaseCoordinator;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.data.e;
import com.bumptech.glide.load.data.ExifOrientationStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class MultiModeDataFetcher implements e {

  /**
   * Per-type settings: StreamOpenerParams for type 0 and a PurchaseCoordinator for types other
   * than 0 and 1; type 1 does not read it.
   */
  public final Object dataHolder;
  /**
   * A Uri for type 0, a String for type 1 and a File otherwise; any other combination fails at the
   * cast.
   */
  public final Comparable model;
  public final int type;
  /**
   * Set by e after a successful open and closed by a; it stays null when opening fails.
   */
  public Object resource;

  public MultiModeDataFetcher(int type, Comparable model, Object data) {
    this.type = type;
    this.model = model;
    this.dataHolder = data;
  }

  private void onStarted() {
  }

  private void onReleased() {
  }

  private void onCancelled() {
  }

  @Override
  public final void a() {
    switch (type) {
      case 0 -> {
        InputStream is = (InputStream) resource;
        if (is != null) {
          try {
            is.close();
          } catch (IOException e) {
            // Empty
          }
        }
      }

      case 1 -> {
        try {
          ((ByteArrayInputStream) resource).close();
        } catch (IOException e) {
          // Empty
        }
      }

      default -> {
        Object res = resource;
        if (res != null) {
          try {
            PurchaseCoordinator owner = (PurchaseCoordinator) dataHolder;
            switch (owner.mode) {
              // Mode 7 opened a ParcelFileDescriptor in e, so the close has to branch on the same
              // mode to cast correctly.
              case 7 -> ((ParcelFileDescriptor) res).close();
              default -> ((InputStream) res).close();
            }
          } catch (IOException e) {
            // Empty
          }
        }
      }
    }
  }

  @Override
  public final Class b() {
    switch (type) {
      case 0 -> {
        return InputStream.class;
      }

      case 1 -> {
        return InputStream.class;
      }

      // For the file types the class comes from the coordinator, so it matches the mode-dependent
      // object that e passes on.
      default -> {
        PurchaseCoordinator owner = (PurchaseCoordinator) dataHolder;
        return owner.getResourceClass();
      }
    }
  }

  @Override
  public final int d() {
    switch (type) {
      case 0 -> {
        return 1;
      }

      case 1 -> {
        return 1;
      }

      default -> {
        return 1;
      }
    }
  }

  @Override
  public final void e(i_2 priority, com.bumptech.glide.load.data.d_2 callback) {
    switch (type) {
      case 0 -> {
        try {
          Object temp = openThumbnailStream();
          this.resource = temp;
          callback.h(temp);
          return;
        } catch (FileNotFoundException e) {
          callback.c(e);
          return;
        }
      }

      case 1 -> {
        try {
          // An IllegalArgumentException from open is reported to the callback as the load failure.
          Object result = PurchaseCoordinator.open((String) model);
          resource = result;
          callback.h(result);
          return;
        } catch (IllegalArgumentException e) {
          callback.c(e);
          return;
        }
      }

      default -> {
        PurchaseCoordinator owner;
        try {
          owner = (PurchaseCoordinator) dataHolder;
          File file = (File) model;
          Object res;

          switch (owner.mode) {
            case 7 -> {
              // ParcelFileDescriptor.open throws FileNotFoundException for a missing file, which
              // reaches callback.c just as in the stream case.
              res = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
            default -> {
              res = (Object) new FileInputStream(file);
            }
          }

          resource = res;
          callback.h(res);
          return;
        } catch (FileNotFoundException e) {
          callback.c(e);
          return;
        }
      }
    }
  }

  @Override
  public final void cancel() {
    int i = type;
  }

  /**
   * Gets a file path for the Uri by reading column 0 of the first row from helper.query. If that
   * path names an existing, non-empty file, it opens the file through the ContentResolver, then
   * opens the original Uri to read an orientation. When an orientation is found, the thumbnail
   * stream is wrapped in ExifOrientationStream. Returns null when there is no path or no usable
   * file.
   */
  public InputStream openThumbnailStream() throws FileNotFoundException {
    StreamOpenerParams params = (StreamOpenerParams) dataHolder;
    ContentResolver iContentResolver = params.contentResolver;
    Uri iUri = (Uri) model;
    InputStream str = null;
    String sFilePath = null;
    Cursor query = null;
    try {
      query = params.helper.query(iUri);
      if (query != null && query.moveToFirst()) {
        sFilePath = query.getString(0);
      }
    } catch (SecurityException unused) {
      if (Log.isLoggable("ThumbStreamOpener", 3)) {
        Objects.toString(iUri);
      }
    } finally {
      // The cursor is closed in finally whether the query succeeded or threw.
      if (query != null) {
        query.close();
      }
    }
    // TextUtils.isEmpty treats a null path and an empty path alike, and no file is opened for
    // either.
    boolean decodeAsBitmap = TextUtils.isEmpty(sFilePath);
    InputStream fis = null;
    if (!decodeAsBitmap) {
      File file = new File(sFilePath);
      // A zero-length file is skipped just like a missing one, which leaves fis null.
      if (file.exists() && 0 < file.length()) {
        Uri cachedUri = Uri.fromFile(file);
        try {
          fis = iContentResolver.openInputStream(cachedUri);
        } catch (NullPointerException e) {
          throw (FileNotFoundException) new FileNotFoundException(
              "NPE opening uri: " + iUri + " -> " + cachedUri).initCause(e);
        }
      }
    }

    // The orientation is only read when a thumbnail stream was opened.
    int iOrientation = -1;
    if (fis != null) {
      try {
        // The original Uri is opened separately, only to read the orientation; that stream is
        // always closed in finally, while fis stays open for the caller.
        str = iContentResolver.openInputStream(iUri);
        iOrientation = ApiHelpers.getOrientation(params.uris, str, params.dataStore);
      } catch (IOException | NullPointerException e) {
        if (Log.isLoggable("ThumbStreamOpener", 3)) {
          Objects.toString(iUri);
        }
      } finally {
        if (str != null) {
          try {
            str.close();
          } catch (IOException e) {
            // Do nothing.
          }
        }
      }
    }
    // Example: an orientation of 6 gives ExifOrientationStream(fis, 6), while -1 returns fis as it
    // is, which may be null.
    return iOrientation != -1 ? new ExifOrientationStream(fis, iOrientation) : fis;
  }
}
