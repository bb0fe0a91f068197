package jsonpath.filter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A parsed JSON object: its members in map, nested objects as JsonObject and arrays as JsonArray.
 * A missing member reads as null, or 0 for the number getters.
 */
public class JsonObject {
    public final Map<String, Object> map;

    public JsonObject() {
        this(new LinkedHashMap<>());
    }

    public JsonObject(Map<String, Object> map) {
        this.map = map;
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Object get(String key) {
        return map.get(key);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    /** The member as text, or "" when it is missing. */
    public String optString(String key) {
        String value = getString(key);
        return value == null ? "" : value;
    }

    public int getInt(String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            return Integer.parseInt((String) value);
        }
        return 0;
    }

    public JsonArray getJsonArray(String key) {
        Object value = map.get(key);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public JsonArray optJsonArray(String key) {
        return getJsonArray(key);
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(map);
    }
}
