/*
 * Candle item that records its category and reports item type 2 to GingerItem.
 */
package app.items;

import com.ixtenix.gingersbirthday.db.CandleItem$CandleCategory;

public final class CandleItem extends GingerItem {
    public final CandleItem$CandleCategory category;

    public CandleItem(String name, CandleItem$CandleCategory candleCategory) {
        super(name, 2);
        this.category = candleCategory;
    }
}
