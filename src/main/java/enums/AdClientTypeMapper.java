package enums;

/**
 * Enums kept as plain ints: constant i is counted from 1, its ordinal from 0. The switch maps size
 * their tables from values(n).length.
 */
public final class AdClientTypeMapper {
    private AdClientTypeMapper() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
