/*
 * Filter that matches items whose resolved value is one of a fixed string array, with the result
 * inverted when negated.
 */
package jsonpath.filter;

// In list
public final class InListFilter extends ChannelIterator {
    public final String[] values;
    public final boolean negated;

    public InListFilter(String path, boolean deep, String[] valueList, boolean negated) {
        super(path, deep);
        this.values = valueList;
        this.negated = negated;
    }

    @Override
    public final boolean matches(PurchaseCoordinator coordinator, Object root, Object current, Object item) {
        Object value = resolveValue(coordinator, root, item);
        for (String s : values) {
            // The identity check lets a null entry match a null value; the loop stops at the first
            // hit, and an empty array yields negated.
            if (s == value || (s != null && s.equals(value))) {
                return !negated;
            }
        }
        return negated;
    }
}
