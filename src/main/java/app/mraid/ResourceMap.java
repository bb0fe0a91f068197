/*
 * A ResourceContainer named by the given string whose resources map is filled by the inherited
 * buildMap when the object is created.
 */
package app.mraid;

import java.util.Map;

public final class ResourceMap extends ResourceContainer {

    public final Map resources = buildMap();

    public ResourceMap(String s) {
        super(s, null);
    }
}
