package j0;

/**
 * Values of enums that are kept as plain ints: constant i (counted from 1) of an enum with n
 * constants. The switch maps size their tables from values(n).length.
 */
public final class AdClientTypeMapper {
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The ordinal (counted from 0) of the constant kept as [value], for the switch maps' tables. */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
