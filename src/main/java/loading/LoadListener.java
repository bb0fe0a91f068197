package loading;

import app.download.DownloadCallback;

/**
 * A promo load's listener (the precache and button callbacks): a download callback under the name
 * its implementers take.
 */
public interface LoadListener extends DownloadCallback {
}
