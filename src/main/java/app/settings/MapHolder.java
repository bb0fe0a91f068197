/*
 * Checks a list at construction: a null or empty list passes, and a list with any element makes
 * the constructor throw.
 */
package app.settings;

import android.support.v4.media.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MapHolder {
    static {
        new HashMap();
        new HashMap();
    }

    public MapHolder(ArrayList arrayList) {
        new HashMap();
        new HashMap();
        if (arrayList != null) {
            Iterator iterator = arrayList.iterator();
            if (iterator.hasNext()) {
                throw h.f(iterator);
            }
        }
    }
}
