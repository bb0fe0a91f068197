package reflection;

/** The visibility of a reflected member, as its declaration gives it. */
public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
