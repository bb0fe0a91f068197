/*
 * Array type whose component type is canonicalized once; equals defers to Moshi's Types.equals
 * against any GenericArrayType, hashCode uses only the component, and toString appends "[]" to its
 * name.
 */
package json.reflect;

import com.squareup.moshi.Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = JsonUtils.canonicalize(type);
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    public boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && Types.equals(this, (GenericArrayType) obj);
    }

    public int hashCode() {
        return this.componentType.hashCode();
    }

    public String toString() {
        return JsonUtils.typeToString(this.componentType) + "[]";
    }
}
