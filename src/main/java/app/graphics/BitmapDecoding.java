package app.graphics;

import android.graphics.BitmapFactory;

/** Bitmap decoding settings. */
public final class BitmapDecoding {
    private BitmapDecoding() {
    }

    /** The platform's default decoding options (full colour with alpha, scaled to the density). */
    public static BitmapFactory.Options defaultOptions() {
        return new BitmapFactory.Options();
    }
}
