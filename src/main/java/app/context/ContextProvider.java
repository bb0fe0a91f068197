package app.context;

import android.content.Context;

import dagger.internal.Factory;
import mc.d_2;

// Factory: creates RequestSigner from the application Context
public final class ContextProvider implements Factory {

    public final d_2 holder;

    public ContextProvider(d_2 holder) {
        this.holder = holder;
    }

    @Override
    public Object get() {
        // Throws ClassCastException unless holder.a is a Context.
        Context ctx = (Context) holder.a;
        return new RequestSigner(ctx);
    }
}
