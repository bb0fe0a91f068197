package navigation;

/**
 * The internal browser's buttons, kept as plain ints counted from 1: BACK, FORWARD, REFRESH,
 * CLOSE. The ordinal is counted from 0.
 */
public final class DirectionType {
    public static final int BACK = 1;
    public static final int FORWARD = 2;
    public static final int REFRESH = 3;
    public static final int CLOSE = 4;

    private DirectionType() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
