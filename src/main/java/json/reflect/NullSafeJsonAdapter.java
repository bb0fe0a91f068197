/*
 * Wraps an adapter so JSON null reads as null and a null value writes as JSON null; everything
 * else goes to the delegate.
 */
package json.reflect;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Token;
import com.squareup.moshi.JsonWriter;

public final class NullSafeJsonAdapter extends JsonAdapter {
    public final JsonAdapter delegate;

    public NullSafeJsonAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws java.io.IOException {
        if (reader.peek() == Token.NULL) {
            // nextNull consumes the token, so the reader moves past it and the delegate never sees
            // a null.
            reader.nextNull();
            return null;
        }
        return this.delegate.fromJson(reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object obj) throws java.io.IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            this.delegate.toJson(writer, obj);
        }
    }

    @Override
    public final String toString() {
        return this.delegate + ".nullSafe()";
    }
}
