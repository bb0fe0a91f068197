/*
 * Four snack categories, kept through code shrinking by @Keep.
 */
package com.ixtenix.gingersbirthday.db;

import androidx.annotation.Keep;

@Keep
public enum SnackItem$SnackCategory {
        VEGETABLE,
        SWEETS,
        FRUIT,
        OTHER;

}
