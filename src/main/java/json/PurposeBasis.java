package json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads and writes the app's stored JSON values through Gson.
 */
public final class PurposeBasis {
    private final Gson gson = new Gson();

    /** flags: 0 for the plain form, the only one the app uses. */
    public PurposeBasis(int flags) {
    }

    /** The value that json holds, or null for null or empty text. */
    public <T> T fromJson(Class<T> type, String json) throws ParseFailure {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new ParseFailure(e);
        }
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
