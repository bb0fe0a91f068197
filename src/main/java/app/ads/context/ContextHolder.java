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

    /**
     * The OM SDK's JS script content, which the OM session is created with (kept in label once
     * read). No raw resource in the tree is named as that script (the OM SDK is a stand-in), so
     * there is no script to read: this answers label, null unless something set it, and then no
     * OM session starts.
     */
    public String loadContextLabel() {
        return label;
    }
}
