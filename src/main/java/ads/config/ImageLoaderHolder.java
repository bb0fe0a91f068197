package ads.config;

import dorsatia.ServiceFactory;
import app.lazy.support.LazyValue2;

public final class ImageLoaderHolder {
    public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();
    /**
     * Shared static value, built once when this class initializes.
     */
    public static final LazyValue2 imageLoader = com.bumptech.glide.g_2.l(new ServiceFactory(9));
}
