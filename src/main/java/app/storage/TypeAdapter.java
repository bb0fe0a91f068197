package app.storage;

/**
 * Writes values of one type to a JsonWriter (DateAdapter writes dates through it).
 */
public interface TypeAdapter {
    void write(JsonWriter writer, Object value);
}
