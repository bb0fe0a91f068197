package jsonpath.filter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** JSON to and from objects (through Gson) and to JsonObject trees. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(unwrap(value));
    }

    private static Object unwrap(Object value) {
        if (value instanceof JsonObject) {
            value = ((JsonObject) value).map;
        } else if (value instanceof JsonArray) {
            value = ((JsonArray) value).items;
        }
        // JsonObject.toString and JsonArray.toString pass their map or items here directly.
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), unwrap(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(unwrap(item));
            }
            return items;
        }
        return value;
    }

    /** The object of the given class read from text, or null for empty or malformed text. */
    public static <T> T fromJson(Class<T> type, String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(text, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** The object tree of the text, or null when the text is not a JSON object. */
    public static JsonObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            return (JsonObject) convert(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The value converted to the given type: a JsonObject tree for JsonObject, else through Gson. */
    public static Object parseWithType(Object value, Type type) {
        String text = value instanceof String ? (String) value : toJson(value);
        if (type == JsonObject.class) {
            return parseObject(text);
        }
        return GSON.fromJson(text, type);
    }

    private static Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, convert(object.get(key)));
            }
            return new JsonObject(map);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> items = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                items.add(convert(array.get(i)));
            }
            return new JsonArray(items);
        }
        return value == JSONObject.NULL ? null : value;
    }
}
