package app.talbevio;

import app.player.event.RequestDispatcher;

import app.promo2.NewsData;
import app.promo2.PrecacheManager;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

/**
 * TalbeVioManager restores openCount and lastNextShownPosition from preferences, or leaves them
 * at 0 after a reload.
 */
public final class TalbeVioContext extends s0_2 {
    public RequestDispatcher creatives;
    public int openCount;
    public int lastNextShownPosition;

    /** The button handlers of the news (creatives), as the promo click handler reads them. */
    public final RequestDispatcher getButtonHandlers() {
        return this.creatives;
    }

    @Override
    public final String toString() {
        return String.format("[TalbeVioContext: OpenCount=%d, LastNextShownCreativePosition=%d, Data=%s]", Integer.valueOf(this.openCount), Integer.valueOf(this.lastNextShownPosition), (NewsData) this.c_3);
    }

    public TalbeVioContext(NewsData newsData, PrecacheManager precacheManager) {
        super(newsData, precacheManager);
    }
}
