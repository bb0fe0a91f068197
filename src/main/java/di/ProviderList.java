package di;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.inject.Provider;

/**
 * A set built from providers: each of the first list gives one element, each of the second list
 * gives a collection whose elements all join the set. Every get() builds the set anew.
 */
public final class ProviderList implements Provider<Set<Object>> {
    /** The empty set. */
    public static final ContextHolder<Set<Object>> DEFAULT = ContextHolder.of(Collections.emptySet());

    public final List<Provider<?>> providers;
    public final List<Provider<?>> collectionProviders;

    public ProviderList(List providers, List collectionProviders) {
        this.providers = providers;
        this.collectionProviders = collectionProviders;
    }

    @Override
    public Set<Object> get() {
        Set<Object> set = new LinkedHashSet<>();
        for (Provider<?> provider : providers) {
            set.add(provider.get());
        }
        for (Provider<?> provider : collectionProviders) {
            set.addAll((Collection<?>) provider.get());
        }
        return Collections.unmodifiableSet(set);
    }
}
