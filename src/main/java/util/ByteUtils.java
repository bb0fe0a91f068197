package util;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Loose conversions of parsed JSON values. */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** A number from a Number or numeric text; anything else is 0. */
    public static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** Bytes from a byte array, a list of numbers, or text (ISO-8859-1, one byte a character). */
    public static byte[] toBytes(Object value) {
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            byte[] bytes = new byte[list.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = toNumber(list.get(i)).byteValue();
            }
            return bytes;
        }
        return value.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
