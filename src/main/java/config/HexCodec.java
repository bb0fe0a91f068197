package config;

public abstract class HexCodec {

    // Lookup table of upper-case hex digits
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Converts a hexadecimal string to a byte array.
     */
    public static byte[] hexToBytes(String hex) {
        // A null string throws from length(). An empty string yields an empty array.
        final int len = hex.length();
        
        // A hex string must be of even length (2 chars per byte)
        if ((len & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }

        // Each byte takes two characters, so "0A1F" gives two bytes, 10 and 31.
        byte[] output = new byte[len >> 1];

        int byteIndex = 0;
        for (int i = 0; i < len; ) {
            // High nibble
            int high = Character.digit(hex.charAt(i), 16);
            if (high == -1) throw new IllegalArgumentException("Illegal hexadecimal character at index " + i);
            i++;

            // Low nibble
            int low = Character.digit(hex.charAt(i), 16);
            if (low == -1) throw new IllegalArgumentException("Illegal hexadecimal character at index " + i);
            i++;

            // The high nibble is shifted left four bits, so "A5" gives 0xA0 | 0x5, which casts to
            // -91.
            output[byteIndex++] = (byte) ((high << 4) | low);
        }

        return output;
    }

    /**
     * Converts bytes to an upper-case hex string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        
        for (int j = 0; j < bytes.length; j++) {
            // Masking stops sign extension, so byte -1 becomes 255 and prints as "FF".
            v = bytes[j] & 0xFF;
            hexChars[j * 2]     = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        
        return new String(hexChars);
    }
}
