/*
 * Filter that resolves a value for each item and tests it against a string operand, either by
 * equality or by string ordering, as chosen by an integer operator code.
 */
package jsonpath.filter;

public final class ComparisonFilter extends ChannelIterator {
    public final String operand;
    public final int operator;

    public ComparisonFilter(String path, int operator, String operand, boolean deep) {
        super(path, deep);
        this.operand = operand;
        this.operator = operator;
    }

    @Override
    public final boolean matches(PurchaseCoordinator coordinator, Object root, Object current, Object item) {
        Object value = resolveValue(coordinator, root, item);
        int i = operator;
        if (i == 1) {
            return operand.equals(value);
        }
        if (i == 2) {
            return !operand.equals(value);
        }
        // Every code other than 1 or 2 fails on a null value.
        if (value == null) {
            return false;
        }
        // The operand is on the left, so the sign is reversed: for code 3, operand "a" and value
        // "b" give a negative result, which matches.
        int compareTo = operand.compareTo(value.toString());
        if (i == 4) {
            return compareTo <= 0;
        }
        if (i == 3) {
            return compareTo < 0;
        }
        if (i == 6) {
            return compareTo >= 0;
        }
        if (i == 5) {
            return compareTo > 0;
        }
        return false;
    }
}
