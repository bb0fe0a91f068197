/*
 * Dagger factory that returns a new RequestSigner on every get(), built from the Context that
 * holder supplies.
 */
package app.context;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

// Factory: creates RequestSigner from the application Context
public final class ContextProvider implements Factory {

    public final Provider holder;

    public ContextProvider(Provider holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        Context ctx = (Context) holder.get();
        return new RequestSigner(ctx);
    }
}
