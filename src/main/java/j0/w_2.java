package j0;

/** The int-kept enum values (AdClientTypeMapper.values) under the name the stream type lookup calls. */
public final class w_2 {
    private w_2() {
    }

    public static int[] c(int count) {
        return AdClientTypeMapper.values(count);
    }
}
