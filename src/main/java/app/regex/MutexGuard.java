package app.regex;

import java.util.regex.Matcher;

/**
 * A match held by its matcher, over the input that was searched.
 */
public final class MutexGuard implements RegexMatch {
    public final Matcher matcher;
    public final CharSequence input;

    public MutexGuard(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}
