package json.reflect;

import com.squareup.moshi.internal.Util;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * The type helpers that the reflected type classes share: Moshi's canonical form of a type, its
 * printed name, and the check that a type argument is not a primitive.
 */
public final class JsonUtils {
    public static final Set cache = Util.NO_ANNOTATIONS;
    public static final Type[] EMPTY_TYPES = Util.EMPTY_TYPE_ARRAY;

    private JsonUtils() {
    }

    public static Type canonicalize(Type type) {
        return Util.canonicalize(type);
    }

    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /** Throws IllegalArgumentException for a primitive type, which can't be a type argument. */
    public static void checkNotPrimitive(Type type) {
        if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
            throw new IllegalArgumentException("Unexpected primitive " + type + ". Use the boxed type.");
        }
    }
}
