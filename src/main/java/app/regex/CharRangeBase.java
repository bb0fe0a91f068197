/*
 * Abstract layer between RegexRangeBase and RegexRange that declares nothing itself.
 */
package app.regex;

public abstract class CharRangeBase extends RegexRangeBase {}
