package app.lifecycle2;

/**
 * Immutable single-value wrapper. The value may be null.
 */
public final class ResultHolder {
    public final Object value;

    public ResultHolder(Object obj) {
        this.value = obj;
    }

    /** The held value, as the activity-scoped dependencies name it. */
    public Object getComponent() {
        return value;
    }
}
