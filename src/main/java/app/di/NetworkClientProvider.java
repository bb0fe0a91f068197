package app.di;

import app.network2.SingleOrListAdapter;
import app.player.event.JsonMapperBuilder;
import com.ixtenix.felis.core.networking.util.BooleanAdapter;
import javax.inject.Provider;
import serialization.AdapterFactory;
import serialization.JsonMapper;

import java.util.ArrayList;

public final class NetworkClientProvider implements Provider {

    @Override
    public Object get() {
        // Reading the holder first makes ServiceHolderB initialize before the mapper is built.
        ServiceHolderB.instance.getClass();
        JsonMapperBuilder builder = new JsonMapperBuilder(2);
        SingleOrListAdapter singleOrListAdapter = new SingleOrListAdapter();
        ArrayList defaultFactories = JsonMapper.defaultFactories;
        // Each get() builds a new mapper with the single-or-list factory and boolean adapter.
        builder.addFactory(new AdapterFactory(singleOrListAdapter));
        builder.addAdapter(new BooleanAdapter());
        return new JsonMapper(builder);
    }
}
