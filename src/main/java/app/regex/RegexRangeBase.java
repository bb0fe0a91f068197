package app.regex;

/**
 * Declares no members beyond those of TvSignalUtils.
 */
public abstract class RegexRangeBase extends TvSignalUtils {}
