/*
 * Process-wide statics: a concurrent map used as a shared cache and a Lazy created once at class
 * load.
 */
package app.common;

import dorsatia.ServiceFactory;
import kotlin.Lazy;
import com.bumptech.glide.g_2;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ImageCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static final Lazy sharedRequest = g_2.l(new ServiceFactory(26));
}
