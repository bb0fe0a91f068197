/*
 * Filter that tests each item's resolved value, as text, against a regex compiled once, with
 * optional negation.
 */
package jsonpath.filter;

import java.util.regex.Pattern;

// Regex matching
public final class RegexFilter extends ChannelIterator {
    public final Pattern pattern;
    public final boolean negated;

    public RegexFilter(String path, boolean deep, String regex, boolean negated) {
        super(path, deep);
        // Compiling here makes a bad pattern throw when the filter is built rather than when it
        // runs.
        this.pattern = Pattern.compile(regex);
        this.negated = negated;
    }

    @Override
    public final boolean matches(PurchaseCoordinator coordinator, Object root, Object current, Object item) {
        Object value = resolveValue(coordinator, root, item);
        // A null value returns false whether or not the filter is negated.
        if (value == null) {
            return false;
        }
        boolean matches = pattern.matcher(value.toString()).matches();
        return negated ? !matches : matches;
    }
}
