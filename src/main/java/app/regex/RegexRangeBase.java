package app.regex;

/**
 * Declares no members. (Its base, TvSignalUtils, is a Kotlin file facade, which is final.)
 */
public abstract class RegexRangeBase {}
