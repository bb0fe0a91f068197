package android.support.v4.media.session;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The player's handle on its context, held weakly so that the player doesn't keep the activity
 * alive; the player's localized error texts are read through it.
 */
public final class g_2 {
    public final WeakReference<Context> a;

    public g_2(Context context) {
        this.a = new WeakReference<>(context);
    }
}
