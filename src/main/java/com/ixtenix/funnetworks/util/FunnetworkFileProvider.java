/*
 * Subclasses the AndroidX FileProvider and adds only a constant zero.
 */
package com.ixtenix.funnetworks.util;

import androidx.core.content.FileProvider;

public class FunnetworkFileProvider extends FileProvider {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
