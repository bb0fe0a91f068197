/*
 * Creates the NewsData object for a parsed news payload: type 0 gives a NewsBannerItem and any
 * other value gives a CustomNewsData.
 */
package app.ads8;

import app.customnews.CustomNewsData;
import app.promo2.NewsData;
import app.promo2.PromoDataParser;

public final class NewsItemFactory extends PromoDataParser {
    
    public final int type;
    
    public NewsItemFactory(int i11) {
        this.type = i11;
    }
    
    @Override // app.promo2.NewsDataFactory
    public final NewsData createData() {
        int i11 = this.type;
        if (i11 != 0) {
            return new CustomNewsData();
        }
        return new NewsBannerItem();
    }
}
