package app.lanvitec;

import ads3.DispatchExecutors;

import app.ads8.NewsItemFactory;
import app.promo2.AbstractPromoLoader;
import app.promo2.NewsData;
import app.promo2.PrecacheManager;
import app.promo2.PromoTask;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import org.json.JSONObject;

/**
 * Loads the cross-promo news, shown as an interstitial. Its document (fetched from pendingUrl) is
 * the news data itself: the news-level settings and the creatives under "cs". The interstitial
 * requests it at most once an hour (requested, requestedAt).
 */
public final class LanviTecManager extends AbstractPromoLoader {
    public NewsItemFactory itemFactory;
    public boolean requested;
    public long requestedAt;
    public String pendingUrl;

    @Override
    public final void parse(JSONObject json, boolean reload) {
        // Skipped when a request is already active, unless this is a reload.
        if (!reload && this.currentRequest != null) {
            return;
        }
        NewsData newsData = this.creativeStore.parseData(json);
        // Nothing to promote when every advertised app is already installed.
        if (!hasInvalidCreatives(newsData)) {
            reset(false);
            return;
        }
        PrecacheManager precacheManager = new PrecacheManager();
        precacheManager.newsData = newsData;
        precacheManager.resolver = this.workerPool;
        precacheManager.placement = this.cachePath;
        precacheManager.buildItems();
        s0_2 request = new s0_2(newsData, precacheManager);
        this.currentRequest = request;
        notifyReady(request, false);
        DispatchExecutors.networkExecutor.execute(new PromoTask(this, request, 0));
    }
}
