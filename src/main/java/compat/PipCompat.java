package compat;

import android.app.PictureInPictureParams;

/** Picture-in-picture calls that only API 26 and later have. */
public final class PipCompat {
    private PipCompat() {
    }

    /** A fresh builder for the picture-in-picture parameters (API 26 and later). */
    public static PictureInPictureParams.Builder prepare() {
        return new PictureInPictureParams.Builder();
    }
}
