/*
 * Contract for writing named fields; both methods return a FieldEncoder for chained calls and may
 * throw IOException.
 */
package encoding;

import java.io.IOException;

public interface FieldEncoder {
    FieldEncoder add(FieldDescriptor name, Object value) throws IOException;

    FieldEncoder addLong(FieldDescriptor name, long value) throws IOException;
}
