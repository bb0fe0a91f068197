/*
 * Zero-argument factory whose kind picks the result.
 */
package app.io2;

import app.functional.NoArgFunction;
import app.ixbenia.ui.IxbeNiaViewHolder;
import app.network4.OkHttpNetworkClient;
import okhttp3.OkHttpClient;

public final class LazyFactory implements NoArgFunction {

    public final int kind;

    public LazyFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns the shared NoOpPredicate and kind 1 returns null. Any other kind builds a
        // new OkHttpClient on every call and wraps it as a network client.
        switch (kind) {
            case 0:
                return Defaults.defaultInstance;
            case 1: {
                int value = IxbeNiaViewHolder.NO_VALUE;
                return null;
            }
            default:
                return OkHttpNetworkClient.asNetworkClient(new OkHttpClient());
        }
    }
}
