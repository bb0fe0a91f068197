/*
 * Lists eleven candle categories; @Keep stops code shrinking from removing or renaming them.
 */
package com.ixtenix.gingersbirthday.db;

import androidx.annotation.Keep;

@Keep
public enum CandleItem$CandleCategory {
        NORMAL,
        FAT,
        DELAYED,
        EVIL,
        SPARKLING,
        WILD,
        ON_OFF,
        FIRECRACKER,
        TWIN,
        GLASS,
        QUICK
}
