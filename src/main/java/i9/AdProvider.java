/*
 * Contract for one ad provider. It has a suspend-style init that takes AdSettings, and each ad
 * format gets a load method reporting through AdLoadListener and a show method reporting through
 * AdShowListener. Banners, both standard and adjustable, are started inside a given ViewGroup and
 * stopped without arguments. There are activity pause and resume hooks, and suspend queries for
 * feature flags. The suspend-style methods take a Kotlin Continuation and return Object, so
 * callers get either the value or a suspension marker.
 */
package i9;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

public interface AdProvider {
    void bannerPositionChanged();

    void closeMrec();

    void destroy();

    List<String> getExternalDangerousPermissions();

    String getTalbeVioIconPath();

    /**
     * The Boolean answer arrives through the continuation when the call suspends.
     */
    Object isLoadOnFirstSession(Continuation<? super Boolean> continuation);

    void loadAutoNews(Activity activity, AdLoadListener adLoadListener);

    void loadDreamBubble(Activity activity, AdLoadListener adLoadListener);

    void loadIxbeNiaGrid(Activity activity, AdLoadListener adLoadListener);

    void loadInterstitial(Activity activity, AdLoadListener adLoadListener);

    void loadTalbeVio(Activity activity, AdLoadListener adLoadListener);

    void loadMrec(Activity activity, AdLoadListener adLoadListener);

    void loadNative(Activity activity, AdLoadListener adLoadListener);

    void loadRewarded(Activity activity, AdLoadListener adLoadListener);

    void loadSplash(Activity activity, AdLoadListener adLoadListener);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void preloadAdjustableBanners(Activity activity, AdLoadListener adLoadListener);

    void showAutoNews(Activity activity, AdShowListener adShowListener);

    /**
     * The caller supplies the container the bubble is shown in.
     */
    void showDreamBubble(Activity activity, ViewGroup viewGroup, AdShowListener adShowListener);

    void showIxbeNiaGrid(Activity activity, AdShowListener adShowListener);

    void showInterstitial(Activity activity, AdShowListener adShowListener);

    void showTalbeVio(Activity activity, AdShowListener adShowListener);

    /**
     * The ViewGroup is the container the MREC is placed into.
     */
    void showMrec(Activity activity, ViewGroup viewGroup, AdShowListener adShowListener);

    /**
     * The map links string keys to the views that make up the native ad layout.
     */
    void showNative(Activity activity, AdShowListener adShowListener, Map<String, android.view.View> map);

    void showRewarded(Activity activity, AdShowListener adShowListener);

    void showSplash(Activity activity, AdShowListener adShowListener);

    void startAdjustableBanners(Activity activity, ViewGroup viewGroup, AdShowListener adShowListener);

    void startBanners(Activity activity, ViewGroup viewGroup, AdShowListener adShowListener);

    void stopAdjustableBanners();

    void stopBanners();

    int bannerMaxHeight();

    Object autoNewsEnabled(Continuation<? super Boolean> continuation);

    Object init(Context context, AdSettings adSettings, Continuation<? super kotlin.Unit> continuation);

    Object talbeVioEnabled(Continuation<? super Boolean> continuation);

    /**
     * Receives a function that takes the current AdSettings, and completes through the
     * continuation with Unit.
     */
    Object updateSettings(Function1<? super AdSettings, kotlin.Unit> oneArgFunction, Continuation<? super kotlin.Unit> continuation);
}
