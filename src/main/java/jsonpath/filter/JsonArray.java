package jsonpath.filter;

import java.util.ArrayList;
import java.util.List;

/** A parsed JSON array: its items, with nested objects as JsonObject and arrays as JsonArray. */
public class JsonArray {
    public final List<Object> items;

    public JsonArray() {
        this(new ArrayList<>());
    }

    public JsonArray(List<Object> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(items);
    }
}
