/*
 * Exposes a singleton plus a static kotlin.Lazy obtained from com.bumptech.glide.g_2.l with a
 * ServiceFactory.
 */
package ads.config;

import dorsatia.ServiceFactory;
import kotlin.Lazy;

public final class ImageLoaderHolder {
    public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();
    public static final Lazy imageLoader = com.bumptech.glide.g_2.l(new ServiceFactory(9));
}
