/*
 * Moshi adapter that writes an AdAdapterType as its system name and reads it back. An unmatched
 * name reads as null, and a null type writes as null.
 */
package com.ixtenix.inventory.navidad.o7.config;

import kotlin.text.StringsKt;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public final class AdAdapterTypeAdapter {

    @FromJson
    public final AdAdapterType fromJson(String name) {
        // First type whose system name matches the given name, or null
        for (AdAdapterType type : AdAdapterType.values()) {
            // The comparison ignores case, so a name in any letter case maps to the same type.
            if (StringsKt.equals(type.getSystemName(), name, true)) {
                return type;
            }
        }
        return null;
    }

    @ToJson
    public final String toJson(AdAdapterType type) {
        if (type != null) {
            return type.getSystemName();
        }
        return null;
    }
}
