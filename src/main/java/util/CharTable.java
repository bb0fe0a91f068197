package util;

/**
 * The character table that EventParser reads before its first queue is made.
 */
public final class CharTable {
    public static final char[] chars = "0123456789abcdef".toCharArray();

    private CharTable() {
    }

    /** The table's character at index (AdEnums.charAtSum reads it). */
    public char charAt(int index) {
        return chars[index];
    }
}
