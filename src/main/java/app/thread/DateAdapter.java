/*
 * Type adapter that writes a Date as the string DateUtils.formatDate produces; a null value writes
 * nothing.
 */
package app.thread;

import app.storage.JsonWriter;
import app.storage.TypeAdapter;

import java.util.Date;

public final class DateAdapter implements TypeAdapter {

    @Override
    public final void write(JsonWriter writer, Object value) {
        Date date = (Date) value;
        if (date != null) {
            writer.write(DateUtils.formatDate(date));
        }
    }
}
