/*
 * Links each app store to a web URL template and domain, and indexes the constants by their scheme
 * string in a static map that is filled once when the class loads.
 */
package ads.config3;

import links.UrlScheme;

import java.util.HashMap;

public enum StoreLink {
    /**
     * Each template holds one %s slot, to be filled by string formatting.
     */
    GOOGLE_PLAY(UrlScheme.GOOGLE_PLAY, "https://play.google.com/store/apps/details?%s", "play.google.com"),
    AMAZON(UrlScheme.AMAZON, "https://www.amazon.com/gp/mas/dl/android?%s", "amazon.com"),
    HUAWEI(UrlScheme.HUAWEI, "https://appgallery.huawei.com/app/%s", "appgallery.huawei.com");
    
    public static final HashMap<String, StoreLink> storesById = new HashMap<>();
    public final String domain;
    public final UrlScheme store;
    public final String urlTemplate;

    static {
        for (StoreLink storeLink : values()) {
            // Keyed by the scheme field, so if two stores shared a scheme, the later constant
            // would overwrite the earlier entry.
            storesById.put(storeLink.store.scheme, storeLink);
        }
    }

    private StoreLink(UrlScheme urlScheme, String str, String str2) {
        this.store = urlScheme;
        this.urlTemplate = str;
        this.domain = str2;
    }
}
