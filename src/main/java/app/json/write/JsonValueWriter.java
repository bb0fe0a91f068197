package app.json.write;

import app.json.io.JsonTypeAdapter;
import app.json.io.JsonWriter;

import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

/**
 * Writes the raw JSON text of a springfox {@link Json} value to the writer's output.
 */
public final class JsonValueWriter implements JsonTypeAdapter {

  /**
   * Holds no state, so one shared instance can serve every caller.
   */
  public static final JsonValueWriter INSTANCE = new JsonValueWriter();

  @Override
  public final void write(JsonWriter writer, Object value, Object key, Type type, int index) {
    // The text is written as-is, without quoting or escaping, so it must already be valid JSON.
    writer.getWriter().write(((Json) value).value());
  }
}
