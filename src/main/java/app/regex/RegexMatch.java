package app.regex;

/**
 * The result of a successful regex match (see RegexUtilsKt.findNext and matchEntire).
 */
public interface RegexMatch {
}
