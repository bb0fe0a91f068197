package app.ads.context;

import android.content.Context;

public final class ContextHolder {
    public final Context context;
    public String label;

    /**
     * The context is fixed at construction; label may be set later.
     */
    public ContextHolder(Context context) {
        this.context = context;
    }
}
