/*
 * Decodes standard Base64 text held in a byte range into raw bytes, using a 256-entry reverse
 * table built once in the static block; trailing padding and 76-character lines split by CRLF are
 * allowed for.
 */
package app.storage;

import java.util.Arrays;

public abstract class Base642 {
	public static final char[] ALPHABET;

	public static final int[] DECODE_TABLE;

	public static final byte[] ALPHABET_BYTES;

	public static final byte[] EMPTY;

	private static final char EQUAL_SIGN = '=';

	private static final int LINE_MASK = 0x13;

	/**
	 * Reads source from startIndex up to, not including, endIndex; an empty range returns the
	 * shared EMPTY array.
	 */
	public static byte[] decode(byte[] source, int startIndex, int endIndex) {

		int length = endIndex - startIndex;
		if (length == 0) {
			return EMPTY;
		}

		int start = startIndex;
		int end = endIndex - 1;

		// Trims characters outside the alphabet from both ends; '=' is kept because it maps to 0.
		while ((start < end) && (DECODE_TABLE[source[start] & 0xff] < 0)) {
			start++;
		}
		while ((end > 0) && (DECODE_TABLE[source[end] & 0xff]) < 0) {
			end--;
		}

		int equals = 0;
		if (source[end] == EQUAL_SIGN) {
			if (source[(end - 1)] == EQUAL_SIGN) {
				equals = 2;
			} else {
				equals = 1;
			}
		}

		int len = end - start + 1;
		// Break characters are excluded only when the character at offset 76 is '\r', counting two
		// per 78-character line.
		int linebreaks = (len > 76) ? (((source[start + 76] == '\r') ? len / 78 : 0) << 1) : 0;

		int pos = start;
		int lineBreakCounter = 0;

		// Each character carries 6 bits: "TWE=" gives 4*6>>3 = 3, less one pad, so 2 bytes.
		int dataSize = (len - linebreaks) * 6 >> 3;
		dataSize -= equals;

		byte[] data = new byte[dataSize];
		int dataCounter = 0;

		int threeByteBlock = dataSize / 3 * 3;
		while (dataCounter < threeByteBlock) {
			int b0 = DECODE_TABLE[source[(pos++)]];
			int b1 = DECODE_TABLE[source[(pos++)]];
			int b2 = DECODE_TABLE[source[(pos++)]];
			int b3 = DECODE_TABLE[source[(pos++)]];

			int num = b0 << 18 | b1 << 12 | b2 << 6 | b3;

			data[(dataCounter++)] = ((byte) (num >> 16));
			data[(dataCounter++)] = ((byte) (num >> 8));
			data[(dataCounter++)] = ((byte) num);

			// Skip the CRLF after every 19 blocks of four characters.
			if (linebreaks > 0 && ++lineBreakCounter == LINE_MASK) {
				pos += 2;
				lineBreakCounter = 0;
			}
		}

		// For "TWE=", threeByteBlock is 0, so this packs the three characters before the pad into
		// rest0 and emits its top two bytes.
		if (dataCounter < dataSize) {
			int rest = dataSize - dataCounter;

			int rest0 = 0;
			for (int i = 0; pos <= end - equals; i++) {
				int b = DECODE_TABLE[source[(pos++)]];
				rest0 |= b << 18 - 6 * i;
			}

			int shift = 16;
			for (int j = 0; j < rest; j++) {
				data[(dataCounter++)] = ((byte) (rest0 >> shift));
				shift -= 8;
			}
		}
		return data;
	}

	static {
		ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
		DECODE_TABLE = new int[256];

		Arrays.fill(DECODE_TABLE, -1);

		for (int i = 0; i < ALPHABET.length; i++) {
			DECODE_TABLE[ALPHABET[i]] = i;
		}
		DECODE_TABLE[EQUAL_SIGN] = 0;

		ALPHABET_BYTES = new byte[ALPHABET.length];
		for (int i = 0; i < ALPHABET.length; i++) {
			ALPHABET_BYTES[i] = ((byte) ALPHABET[i]);
		}
		EMPTY = new byte[0];
	}
}
