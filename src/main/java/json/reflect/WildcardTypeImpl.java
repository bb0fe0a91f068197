/*
 * Wildcard type in one of two shapes: "? extends U" with a single upper bound, or "? super L" with
 * one lower bound and Object as upper bound. Bounds are canonicalized on construction.
 */
package json.reflect;

import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements WildcardType {
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // Needs exactly one upper bound and at most one lower bound; with a lower bound the upper
        // must be Object.class. E.g. upper [Number] with lower [] becomes "? extends Number".
        if (lowerBounds.length > 1) {
            throw new IllegalArgumentException();
        } else if (upperBounds.length != 1) {
            throw new IllegalArgumentException();
        } else if (lowerBounds.length == 1) {
            // getClass throws NullPointerException on a null bound.
            lowerBounds[0].getClass();
            JsonUtils.checkNotPrimitive(lowerBounds[0]);
            if (upperBounds[0] != Object.class) {
                throw new IllegalArgumentException();
            }
            this.lowerBound = JsonUtils.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
        } else {
            upperBounds[0].getClass();
            JsonUtils.checkNotPrimitive(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = JsonUtils.canonicalize(upperBounds[0]);
        }
    }

    @Override
    public Type[] getLowerBounds() {
        Type type = this.lowerBound;
        if (type != null) {
            return new Type[]{type};
        }
        // With no lower bound, the shared empty array is returned rather than a new one.
        return JsonUtils.EMPTY_TYPES;
    }

    @Override
    public Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    public boolean equals(Object obj) {
        return (obj instanceof WildcardType) && Types.equals(this, (WildcardType) obj);
    }

    public int hashCode() {
        Type type = this.lowerBound;
        // Without a lower bound the left side of the XOR is 1.
        return (type != null ? type.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    public String toString() {
        StringBuilder sb;
        Type type = this.lowerBound;
        if (type != null) {
            sb = new StringBuilder("? super ");
            sb.append(JsonUtils.typeToString(type));
        } else {
            Type upper = this.upperBound;
            // An Object upper bound with no lower bound prints as a bare "?".
            if (upper == Object.class) {
                return "?";
            }
            sb = new StringBuilder("? extends ");
            sb.append(JsonUtils.typeToString(upper));
        }
        return sb.toString();
    }
}
