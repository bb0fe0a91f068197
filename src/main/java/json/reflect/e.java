package json.reflect;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.internal.Util;

/**
 * Moshi's generated-adapter helpers under the short names the game wall's JSON adapters call: the
 * marker of the defaults constructor and the errors for a null or missing required property.
 */
public final class e {
    public static final Class<?> c = Util.DEFAULT_CONSTRUCTOR_MARKER;

    private e() {
    }

    public static JsonDataException l(String property, String jsonName, JsonReader reader) {
        return Util.unexpectedNull(property, jsonName, reader);
    }

    public static JsonDataException f(String property, String jsonName, JsonReader reader) {
        return Util.missingProperty(property, jsonName, reader);
    }
}
