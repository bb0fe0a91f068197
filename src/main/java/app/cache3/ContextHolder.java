/*
 * Base class that keeps the Context given at construction for subclasses.
 */
package app.cache3;

import android.content.Context;

public abstract class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
