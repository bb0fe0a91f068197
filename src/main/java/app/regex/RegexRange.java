/*
 * Abstract type above CharRangeBase that adds no members.
 */
package app.regex;

public abstract class RegexRange extends CharRangeBase {}
