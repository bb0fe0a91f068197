/*
 * Keeps a registry of event listeners, delivers events through a Handler, and turns promo-creative
 * JSON into PromoCreativeData. Listeners are grouped by event ordinal in a HashMap of
 * CopyOnWriteArraySet values, and each one is type-checked against the class its event type names.
 * notifyListeners never calls listeners directly; it posts one DispatchTask carrying the matching
 * set to the Handler. parseAdInfo fills a creative from short JSON keys, and validateAdInfo then
 * checks the fields a creative needs.
 */
package app.ad.listener;

import ads.callback.VerticalPosition;
import ads.cache.BestRankCache;
import storage.AdPlacementConfig;
import app.ad.event.ListenerBinding;
import app.json.io.SdkUtils;
import app.player.action.EventFilter;
import app.player.action.PlayerEvent;
import app.promo2.ButtonColor;
import app.promo2.PromoCreativeData;
import ads.display3.DisplayStrategyHolder;
import com.ixtenix.inventory.navidad.core.display.AdDisplayStrategies;

import com.bumptech.glide.g_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.View;


import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * Methods whose body throws AbstractMethodError have no base behaviour, so a subclass has to
 * override each one it uses, or callers get that error.
 */
public abstract class BaseAdController implements com.longtailvideo.jwplayer.f.a.a.h, DisplayStrategyHolder {

    /**
     * The types of holder and mapkey depend on the constructor: a View, an AdPlacementConfig with
     * a cache, a Handler with a HashMap, or a Context with a Class. Each method casts them to the
     * pair its own constructor stores, so calling it on an instance built another way throws
     * ClassCastException.
     */
    // One merged base for several unrelated kinds: each subclass overrides only the methods of its own kind.
    public Object holder;
    public Object mapkey;

    /**
     * Returns true only when the filter was not already registered for this ordinal, since the
     * result comes from Set.add. Keys are bare ordinals, so event types from two different enums
     * with the same ordinal share one set.
     */
    public boolean addListener(Enum eventType, EventFilter eventFilter) {
        checkListenerType(eventType, eventFilter);
        int ordinal = eventType.ordinal();
        HashMap hashMap = (HashMap) this.mapkey;
        // Creates the set on first use, so later lookups for this ordinal always find a set.
        if (hashMap.get(ordinal) == null) {
            hashMap.put(ordinal, new CopyOnWriteArraySet());
        }
        CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) hashMap.get(ordinal);
        // Cannot fail after the put above; it only makes the non-null assumption explicit.
        Objects.requireNonNull(copyOnWriteArraySet);
        return copyOnWriteArraySet.add(eventFilter);
    }

    /**
     * Also creates an empty set for an ordinal that has none, so removing a filter that was never
     * added returns false and leaves an empty entry behind.
     */
    public boolean removeListener(Enum eventType, EventFilter eventFilter) {
        checkListenerType(eventType, eventFilter);
        int ordinal = eventType.ordinal();
        HashMap hashMap = (HashMap) this.mapkey;
        if (hashMap.get(ordinal) == null) {
            hashMap.put(ordinal, new CopyOnWriteArraySet());
        }
        CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) hashMap.get(ordinal);
        Objects.requireNonNull(copyOnWriteArraySet);
        return copyOnWriteArraySet.remove(eventFilter);
    }

    /** The view models register under this name. */
    public boolean addEventListener(Enum eventType, EventFilter eventFilter) {
        return addListener(eventType, eventFilter);
    }

    public boolean removeEventListener(Enum eventType, EventFilter eventFilter) {
        return removeListener(eventType, eventFilter);
    }

    /**
     * Only works on the Handler-built instance, the one constructor that puts a HashMap in mapkey.
     * With no set, or an empty one, nothing is posted.
     */
    public void notifyListeners(Enum eventType, PlayerEvent playerEvent) {
        Set set = (Set) ((HashMap) this.mapkey).get(eventType.ordinal());
        if (set != null && set.size() != 0) {
            // The live set is handed to the task rather than a copy, and delivery happens later on
            // the Handler's thread, not during this call.
            DispatchTask task = new DispatchTask(this, eventType, set, playerEvent, 0);
            ((Handler) this.holder).post(task);
        }
    }

    /** The playback controller posts its own events under this name. */
    public void dispatchEvent(Enum eventType, PlayerEvent playerEvent) {
        notifyListeners(eventType, playerEvent);
    }

    /**
     * The event type must implement ListenerBinding, or the cast throws ClassCastException. A null
     * listener fails isInstance, and then listener.getClass() throws NullPointerException while
     * the message is being built.
     */
    public static void checkListenerType(Enum eventType, EventFilter listener) {
        Class listenerClass = ((ListenerBinding) eventType).getListenerClass();
        if (!listenerClass.isInstance(listener)) {
            throw new RuntimeException(listener.getClass().getSimpleName() + " must implement the " + listenerClass.getSimpleName() + " interface!");
        }
    }

    /**
     * Takes an explicit listener set, unlike the two-argument form, which looks the set up itself;
     * it has no base behaviour.
     */
    public void dispatchEvent(Enum eventType, Set<EventFilter> set, PlayerEvent playerEvent) { throw new AbstractMethodError(); }

    public void onBoundsChanged(Rect rect) { throw new AbstractMethodError(); }

    public void onFrameReady(Bitmap bitmap, Rect rect) { throw new AbstractMethodError(); }

    // The model-loader factory kind (createModelLoader: Glide's own QMediaStoreUriLoader.Factory, library internals; nothing creates it) was left out.

    public void onStart() { throw new AbstractMethodError(); }

    @Override // ads.display3.DisplayStrategyHolder
    public AdDisplayStrategies getName() { throw new AbstractMethodError(); }

    public BaseAdController(View view) {
        this.holder = view;
    }

    /**
     * Calls createCache during construction, before any subclass field initialisers have run, so
     * an override must not rely on its own instance fields.
     */
    public BaseAdController(AdPlacementConfig adPlacementConfig) {
        this.holder = adPlacementConfig;
        this.mapkey = createCache();
    }

    /**
     * The only constructor that prepares the listener map, so the add, remove and notify methods
     * need an instance built this way.
     */
    public BaseAdController(Handler handler) {
        this.mapkey = new HashMap();
        this.holder = handler;
    }

    public BaseAdController(Context context, Class cls) {
        this.holder = context;
        this.mapkey = cls;
    }

    /**
     * Leaves both holder and mapkey null, so any method that casts them will throw.
     */
    public BaseAdController() {
    }

    public BestRankCache createCache() { throw new AbstractMethodError(); }

    public PromoCreativeData createAdInfo() { throw new AbstractMethodError(); }


    /**
     * Each optString call with no default returns an empty string for a missing key, never null.
     * Position names must match exactly and in lower case: "center" gives CENTER, while "Center"
     * or a missing key keeps TOP.
     */
    public void parseAdInfo(PromoCreativeData promoCreativeData, JSONObject jsonObject, int position) {
        String buttonText;
        boolean panoramicView;
        String id = jsonObject.optString("id");
        long timestamp = jsonObject.optLong("ts");
        String backgroundImageUrl = jsonObject.optString("bIU");
        String backgroundPositionName = jsonObject.optString("bIP");
        VerticalPosition defaultPosition = VerticalPosition.TOP;
        VerticalPosition backgroundPosition = defaultPosition;
        VerticalPosition overlayPosition = backgroundPosition;
        if (backgroundPositionName != null) {
            if (backgroundPositionName.equals("bottom")) {
                backgroundPosition = VerticalPosition.BOTTOM;
            } else if (backgroundPositionName.equals("center")) {
                backgroundPosition = VerticalPosition.CENTER;
            }
        }
        String overlayImageUrl = jsonObject.optString("oIU");
        String overlayPositionName = jsonObject.optString("oIP");
        if (overlayPositionName != null) {
            if (overlayPositionName.equals("bottom")) {
                overlayPosition = VerticalPosition.BOTTOM;
            } else if (overlayPositionName.equals("center")) {
                overlayPosition = VerticalPosition.CENTER;
            }
        }
        String impressionUrl = jsonObject.optString("iU");
        String clickUrl = jsonObject.optString("cU");
        String actionUrl = jsonObject.optString("aU");
        // The only key read with a null default, so a creative with no "vU" has a null videoUrl,
        // which validateAdInfo uses to decide whether a background image is required.
        String videoUrl = jsonObject.optString("vU", null);
        promoCreativeData.id = id;
        promoCreativeData.position = position;
        // A missing or zero "ts" leaves the timestamp field as it was instead of setting the
        // epoch.
        if (timestamp != 0) {
            promoCreativeData.timestamp = new Date(timestamp);
        }
        promoCreativeData.backgroundImageUrl = backgroundImageUrl;
        promoCreativeData.backgroundImagePosition = backgroundPosition;
        promoCreativeData.overlayImageUrl = overlayImageUrl;
        promoCreativeData.overlayImagePosition = overlayPosition;
        promoCreativeData.impressionUrl = impressionUrl;
        promoCreativeData.clickUrl = clickUrl;
        promoCreativeData.actionUrl = actionUrl;
        promoCreativeData.videoUrl = videoUrl;
        // A missing "nID" gives 0, and a missing "oBC" gives false.
        int newsId = jsonObject.optInt("nID");
        String advertisedAppId = jsonObject.optString("aAId");
        String encodedButtonText = jsonObject.optString("bT");
        String buttonTypeName = jsonObject.optString("bTy");
        String viewModeName = jsonObject.optString("cVM");
        boolean onlyButtonClickable = jsonObject.optBoolean("oBC", false);
        // The button text arrives Base64-encoded; for example "T0s=" decodes with DEFAULT flags to
        // the UTF-8 text "OK". An empty or missing "bT" leaves buttonText null.
        if (SdkUtils.isNotEmpty(encodedButtonText)) {
            try {
                buttonText = new String(Base64.decode(encodedButtonText, 0), Charset.forName("UTF-8"));
            } catch (Exception exception) {
                ArrayList arrayList = new ArrayList();
                // Here holder is used as a shared ArrayList, copied while holding its lock so the
                // list can be walked without that lock. If the list is empty, a decode failure
                // just gives null text.
                synchronized (((ArrayList) this.holder)) {
                    arrayList.addAll((ArrayList) this.holder);
                }
                Iterator iterator = arrayList.iterator();
                if (!iterator.hasNext()) {
                    buttonText = null;
                } else {
                    throw android.support.v4.media.h.f(iterator);
                }
            }
        } else {
            buttonText = null;
        }
        // The colour preset in mapkey is the fallback: a missing, unknown or differently cased
        // "bTy" keeps it, while "nobutton" sets NO_BUTTON.
        ButtonColor buttonColor = (ButtonColor) this.mapkey;
        if (buttonTypeName != null) {
            switch (buttonTypeName) {
                case "lightpurple":
                    buttonColor = ButtonColor.LIGHT_PURPLE;
                    break;
                case "lavender":
                    buttonColor = ButtonColor.LAVENDER;
                    break;
                case "cobalt":
                    buttonColor = ButtonColor.COBALT;
                    break;
                case "burgundy":
                    buttonColor = ButtonColor.BURGUNDY;
                    break;
                case "orange":
                    buttonColor = ButtonColor.ORANGE;
                    break;
                case "purple":
                    buttonColor = ButtonColor.PURPLE;
                    break;
                case "yellow":
                    buttonColor = ButtonColor.YELLOW;
                    break;
                case "red":
                    buttonColor = ButtonColor.RED;
                    break;
                case "cyan":
                    buttonColor = ButtonColor.CYAN;
                    break;
                case "gold":
                    buttonColor = ButtonColor.GOLD;
                    break;
                case "gray":
                    buttonColor = ButtonColor.GRAY;
                    break;
                case "lime":
                    buttonColor = ButtonColor.LIME;
                    break;
                case "rose":
                    buttonColor = ButtonColor.ROSE;
                    break;
                case "azure":
                    buttonColor = ButtonColor.AZURE;
                    break;
                case "black":
                    buttonColor = ButtonColor.BLACK;
                    break;
                case "grass":
                    buttonColor = ButtonColor.GRASS;
                    break;
                case "magenta":
                    buttonColor = ButtonColor.MAGENTA;
                    break;
                case "nobutton":
                    buttonColor = ButtonColor.NO_BUTTON;
                    break;
            }
        }
        if (viewModeName != null) {
            // Only the exact value "panoramicView" turns the panoramic mode on; anything else,
            // including an empty string, leaves it off.
            panoramicView = viewModeName.equals("panoramicView");
        } else {
            panoramicView = false;
        }
        promoCreativeData.newsId = newsId;
        promoCreativeData.advertisedAppId = advertisedAppId;
        promoCreativeData.buttonText = buttonText;
        promoCreativeData.buttonType = buttonColor;
        promoCreativeData.panoramicView = panoramicView;
        promoCreativeData.onlyButtonClickable = onlyButtonClickable;
    }

    /**
     * The timestamp check depends on parseAdInfo having seen a nonzero "ts". The background image
     * URL is checked only when there is no video URL, and id and clickUrl are checked in every
     * case.
     */
    public void validateAdInfo(PromoCreativeData promoCreativeData) {
        g_2.e(promoCreativeData.timestamp, "timestamp must be defined");
        if (promoCreativeData.videoUrl == null) {
            g_2.h(promoCreativeData.backgroundImageUrl, "backgroundImageUrl must not be empty");
        }
        g_2.h(promoCreativeData.id, "id must not be empty");
        g_2.h(promoCreativeData.clickUrl, "clickUrl must not be empty");
    }

    // The cipher kind (createCipher, sealInPlace: the PAL SDK's bundled Tink ChaCha20-Poly1305 seal, library internals with no creator in the tree) was left out.
}
