/*
 * Generic type such as Map.Entry<String, Integer>, holding a canonical owner, raw type and
 * argument list that are validated on construction. equals defers to Types.equals, so any
 * ParameterizedType with equal parts matches.
 */
package json.reflect;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Set;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {
        Type type;
        // For a Class raw type the owner must match its nesting: a nested class needs an owner
        // whose raw type is its enclosing class, and a top-level class needs null. Map.Entry with
        // a null owner throws.
        if (rawType instanceof Class) {
            Class<?> enclosingClass = ((Class) rawType).getEnclosingClass();
            if (ownerType != null) {
                if (enclosingClass == null || Types.getRawType(ownerType) != enclosingClass) {
                    throw new IllegalArgumentException("unexpected owner type for " + rawType + ": " + ownerType);
                }
            } else if (enclosingClass != null) {
                throw new IllegalArgumentException("unexpected owner type for " + rawType + ": null");
            }
        }
        if (ownerType == null) {
            type = null;
        } else {
            type = JsonUtils.canonicalize(ownerType);
        }
        this.ownerType = type;
        this.rawType = JsonUtils.canonicalize(rawType);
        // Arguments are cloned so later changes to the caller's array don't reach this type;
        // getClass throws NullPointerException on a null argument.
        this.typeArguments = (Type[]) typeArguments.clone();
        for (int i = 0; i < this.typeArguments.length; i++) {
            this.typeArguments[i].getClass();
            JsonUtils.checkNotPrimitive(this.typeArguments[i]);
            Type[] types = this.typeArguments;
            types[i] = JsonUtils.canonicalize(types[i]);
        }
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy so callers can't change the stored arguments.
        return (Type[]) this.typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public Type getOwnerType() {
        return this.ownerType;
    }

    public boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && Types.equals(this, (ParameterizedType) obj);
    }

    public int hashCode() {
        int hashCode = this.rawType.hashCode();
        Set set = JsonUtils.cache;
        Type type = this.ownerType;
        // A null owner contributes 0 to the XOR.
        return (type != null ? type.hashCode() : 0) ^ Arrays.hashCode(this.typeArguments) ^ hashCode;
    }

    public String toString() {
        Type[] types = this.typeArguments;
        // With no arguments only the raw name is printed; otherwise the form is "Raw<A, B>", with
        // roughly 30 characters reserved per name.
        if (types.length == 0) {
            return JsonUtils.typeToString(this.rawType);
        }
        StringBuilder sb = new StringBuilder((types.length + 1) * 30);
        sb.append(JsonUtils.typeToString(this.rawType));
        sb.append("<");
        sb.append(JsonUtils.typeToString(this.typeArguments[0]));
        for (int i = 1; i < this.typeArguments.length; i++) {
            sb.append(", ");
            sb.append(JsonUtils.typeToString(this.typeArguments[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
