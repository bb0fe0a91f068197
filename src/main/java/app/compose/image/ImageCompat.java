/*
 * Two thin platform wrappers: one asks the accessibility manager how long content with icons and
 * controls should stay visible, the other opens a content URI as an image stream.
 */
package app.compose.image;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.view.accessibility.AccessibilityManager;

import java.io.FileNotFoundException;

public abstract class ImageCompat {
    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager, int originalTimeout) {
        // 5 = FLAG_CONTENT_ICONS | FLAG_CONTENT_CONTROLS
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, 5);
    }

    public static AssetFileDescriptor openTypedAssetFile(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        // Accepts any image MIME subtype and passes no cancellation signal.
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }
}
