package app.storage;

/**
 * The JSON output that a TypeAdapter writes its value to.
 */
public interface JsonWriter {
    /** Writes value as a JSON string. */
    void write(String value);
}
