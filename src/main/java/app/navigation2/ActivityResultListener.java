package app.navigation2;

import android.os.Bundle;

/**
 * Interface for classes that listen for activity results.
 */
public interface ActivityResultListener {
    /**
     * Called when an activity result is received.
     *
     * @param requestCode The request code of the result.
     * @param resultCode The result code.
     * @param data A Bundle containing the result data.
     * @return true if the result was handled, false otherwise.
     */
    boolean onActivityResult(int requestCode, int resultCode, Bundle data);
}
