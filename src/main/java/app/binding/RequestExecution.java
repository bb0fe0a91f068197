package app.binding;

/**
 * Type of the holders that hand the app component to the crash reporter (see SourceHolder).
 */
public interface RequestExecution {
}
