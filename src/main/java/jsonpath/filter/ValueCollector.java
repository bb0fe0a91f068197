/*
 * Evaluator that turns a value into a collection of its member values. With flatten set, the
 * coordinator gathers the values into a new list; otherwise it uses a bean serializer's field
 * values, a map's values or the collection itself. Three shared instances exist, and two of them
 * flatten.
 */
package jsonpath.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import serializer.BeanSerializer;

public final class ValueCollector implements Evaluator {

    public final boolean flatten;

    public ValueCollector(boolean flatten) {
        this.flatten = flatten;
    }

    /*
     * Collects the values into a collection.
     */
    @Override
    public final Object evaluate(PurchaseCoordinator coordinator, Object root, Object value) {
        if (flatten) {
            ArrayList<Object> collected = new ArrayList<>();
            coordinator.collectValues(value, collected);
            return collected;
        }
        Collection collection;
        // A null value yields null rather than an empty collection.
        if (value == null) {
            collection = null;
        } else {
            // A serializer found for the value's class takes precedence over the Map and
            // Collection checks, and its failures are rethrown with the coordinator's path.
            BeanSerializer serializer = coordinator.getSerializer(value.getClass());
            if (serializer != null) {
                try {
                    collection = serializer.getFieldValues(value);
                } catch (Exception e) {
                    throw new JsonPathException("jsonpath error, path " + coordinator.path, e);
                }
            } else if (value instanceof Map) {
                collection = ((Map) value).values();
            } else {
                // Any other type throws UnsupportedOperationException.
                if (!(value instanceof Collection)) {
                    throw new UnsupportedOperationException();
                }
                collection = (Collection) value;
            }
        }
        return collection;
    }

    public static final ValueCollector VALUES = new ValueCollector(false);

    public static final ValueCollector FLATTEN_ALL = new ValueCollector(true);

    public static final ValueCollector FLATTEN = new ValueCollector(true);
}
