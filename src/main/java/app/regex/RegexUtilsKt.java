/*
 * Static helpers over java.util.regex. findNext and matchEntire wrap a matcher that matched,
 * together with its input, in a MutexGuard, and return null otherwise. The range helpers turn the
 * start and end of a match or of a group into a half-open IntRange.
 */
package app.regex;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.Iterator;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public abstract class RegexUtilsKt {

    public static final RegexMatch findNext(Matcher matcher, int from, CharSequence input) {
        return !matcher.find(from) ? null : new MutexGuard(matcher, input);
    }

    public static final RegexMatch matchEntire(Matcher matcher, CharSequence input) {
        return !matcher.matches() ? null : new MutexGuard(matcher, input);
    }

    /**
     * until excludes the end, so a match with start 2 and end 5 gives the range 2..4.
     */
    public static final IntRange range(MatchResult result) {
        return RangesKt.until(result.start(), result.end());
    }

    // Only an empty set of options converts to a value; any element makes the helper throw.
    public static final int toInt(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        if (iterator.hasNext()) {
            throw android.support.v4.media.h.f(iterator);
        }
        return 0;
    }

    public static final IntRange range(MatchResult result, int group) {
        // A group that took no part reports -1 for both start and end, which gives an empty range.
        return RangesKt.until(result.start(group), result.end(group));
    }
}
