// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// puts a value into an event payload.
package w3;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    public static void b(JSONObject json, String key, Object value) {
        try {
            json.put(key, value instanceof Enum ? value.toString() : value);
        } catch (JSONException ignored) {
            // a NaN or infinite number is left out
        }
    }
}
