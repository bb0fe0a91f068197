package app.errors;

/**
 * The switch map that PlaybackController's switch on ExceptionType reads: each type's ordinal gives its
 * case number, 1 for the first type on.
 */
public final class ExceptionTypeSwitch {
    public static final int[] $SwitchMap$app$errors$ExceptionType;

    static {
        ExceptionType[] types = ExceptionType.values();
        $SwitchMap$app$errors$ExceptionType = new int[types.length];
        for (int i = 0; i < types.length; i++) {
            $SwitchMap$app$errors$ExceptionType[types[i].ordinal()] = i + 1;
        }
    }

    private ExceptionTypeSwitch() {
    }
}
