package serialization;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Reads and writes generic values (lists, maps of them) as JSON through Gson.
 */
public final class PurposeBasis {
    private final Gson gson = new Gson();

    /** flags: 0 for the plain form, the only one the app uses. */
    public PurposeBasis(int flags) {
    }

    /** The value of the given type that json holds; throws Gson's exception on bad text. */
    public Object fromJson(String json, TypeToken<?> type) {
        return gson.fromJson(json, type);
    }

    /** The JSON text of value, written as the given type. */
    public String toJson(Type type, Object value) {
        return gson.toJson(value, type);
    }
}
