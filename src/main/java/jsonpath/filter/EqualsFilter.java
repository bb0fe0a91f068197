/*
 * Filter that matches items whose resolved value equals a fixed Boolean, or differs from it when
 * negated.
 */
package jsonpath.filter;

// Equality operations
public final class EqualsFilter extends ChannelIterator {
    public final Boolean expected;
    public final boolean negated;

    public EqualsFilter(String path, boolean deep, Boolean expected, boolean negated) {
        super(path, deep);
        this.expected = expected;
        this.negated = negated;
    }

    @Override
    public final boolean matches(PurchaseCoordinator coordinator, Object root, Object current, Object item) {
        Object value = resolveValue(coordinator, root, item);
        // expected is dereferenced here, so it must be non-null; a null value simply compares as
        // unequal.
        boolean equals = expected.equals(value);
        return negated ? !equals : equals;
    }
}
