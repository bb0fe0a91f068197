/*
 * Writes a Map through the given writer by delegating to the repository's writeMap, and writes the
 * writer's null for a null map. An IOException is rethrown wrapped unchecked, because write
 * declares no checked exceptions.
 */
package app.storage;

import kotlin.NoWhenBranchMatchedException;

import java.io.IOException;
import java.util.Map;

public final class MapTypeAdapter implements RequestBuilder {
    public final CacheRepository repository;

    public MapTypeAdapter(CacheRepository cacheRepository) {
        this.repository = cacheRepository;
    }

    @Override // app.storage.RequestBuilder
    public final void write(AdConfigManager jsonWriter, Object obj) {
        Map map = (Map) obj;
        if (map == null) {
            jsonWriter.writeNull();
            return;
        }
        try {
            this.repository.writeMap(map, jsonWriter);
        } catch (IOException e) {
            throw new NoWhenBranchMatchedException(e);
        }
    }
}
