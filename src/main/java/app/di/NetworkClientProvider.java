/*
 * Builds a new Moshi on each get, registering SingleOrListAdapter for CacheLookup and a
 * BooleanAdapter; adapters added to the builder are consulted before Moshi's built-in ones, so
 * they win for their types.
 */
package app.di;

import app.network2.SingleOrListAdapter;
import app.network2.CacheLookup;
import com.squareup.moshi.Moshi;
import com.ixtenix.felis.core.networking.util.BooleanAdapter;
import javax.inject.Provider;


public final class NetworkClientProvider implements Provider {

    @Override
    public Object get() {
        ServiceHolderB.instance.getClass();
        Moshi.Builder builder = new Moshi.Builder();
        SingleOrListAdapter singleOrListAdapter = new SingleOrListAdapter();
        builder.add(CacheLookup.class, singleOrListAdapter);
        builder.add(new BooleanAdapter());
        return builder.build();
    }
}
