package app.promo2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ad.listener.BaseAdController;

/**
 * Parses one news pipeline's data: the news-level settings under the keys that NewsData.toJson
 * writes, and each creative of "cs" through the creative parser (eventHandler). A creative that
 * fails its checks is left out. A missing "preCachStrgy" takes this parser's default strategy.
 */
public abstract class PromoDataParser {
    public BaseAdController eventHandler;
    public PrecacheStrategy listenerMode = PrecacheStrategy.ALL;

    public abstract NewsData createData();

    public void parseCreative(NewsData newsData, JSONObject json, ArrayList creatives) {
        newsData.maxConcurrentPrepare = json.optInt("maxConcPrep");
        String strategy = json.optString("preCachStrgy", null);
        PrecacheStrategy precacheStrategy = this.listenerMode;
        if (strategy != null) {
            try {
                precacheStrategy = PrecacheStrategy.valueOf(strategy);
            } catch (IllegalArgumentException e) {
                // An unknown name keeps the default.
            }
        }
        newsData.precacheStrategy = precacheStrategy;
        newsData.swipeEnabled = json.optBoolean("swpEnbld");
        newsData.closeOnClick = json.optBoolean("xClkEnbld");
        newsData.showAdLabel = json.optBoolean("showAdLabel");
        newsData.landscapeMode = json.optBoolean("lM");
        newsData.videoMode = json.optBoolean("vM");
        newsData.rC = json.optBoolean("rC");
        newsData.clickBlockDelay = json.optInt("cBD");
        newsData.useCustomStatusBarColor = json.optBoolean("uCSC");
        newsData.startFullScreen = json.optBoolean("sFSC");
        newsData.transparentFullScreen = json.optBoolean("tFST");
        JSONArray items = json.optJSONArray("cs");
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            PromoCreativeData creative = this.eventHandler.createAdInfo();
            this.eventHandler.parseAdInfo(creative, item, creatives.size());
            try {
                this.eventHandler.validateAdInfo(creative);
            } catch (RuntimeException e) {
                continue;
            }
            creatives.add(creative);
        }
    }

    /** The news data of one pipeline's JSON, with its valid creatives. */
    public final NewsData parseData(JSONObject json) {
        NewsData newsData = createData();
        ArrayList creatives = new ArrayList();
        parseCreative(newsData, json, creatives);
        newsData.creatives = creatives;
        return newsData;
    }
}
