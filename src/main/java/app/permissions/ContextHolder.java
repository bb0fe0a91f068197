/*
 * Wraps a single Context, passed in at construction, in a final field.
 */
package app.permissions;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
