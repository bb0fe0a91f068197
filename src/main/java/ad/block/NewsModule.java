/*
 * Holds a news ad request together with a value built lazily by a BlockSupplier that receives this
 * module, and a MultiComparator created with 12.
 */
package ad.block;

import adunit.AdRequest;
import adunit.AdUnitLoader;

import app.ui.handlers.MultiComparator;
import kotlin.Lazy;

import com.bumptech.glide.g_2;

public final class NewsModule {
    public final AdRequest adConfig;
    public final Lazy lazyAds;
    public final MultiComparator adCache;

    public NewsModule(AdRequest adRequest, AdUnitLoader adUnitLoader) {
        BlockSupplier newsModuleReader = new BlockSupplier(this, 0);
        this.adConfig = adRequest;
        this.lazyAds = g_2.l(newsModuleReader);
        this.adCache = new MultiComparator(12);
    }

    static {
        new ConstructorHelper(null);
    }
}
