package androidx.work.impl;

import android.content.Context;

/**
 * The context whose cache directory holds the downloaded animation files.
 */
public final class b_2 {
    public final Context a;

    public b_2(Context context) {
        this.a = context;
    }
}
