package app.json.io;

import java.lang.reflect.Type;

import jsonpath.filter.JsonObject;

/** Target types for JsonUtils.parseWithType. */
public final class TypeConstants {
    /** A plain JSON object tree. */
    public static final Type DEFAULT = JsonObject.class;

    private TypeConstants() {
    }
}
