package app.ad.listener;

import ads.callback.VerticalPosition;
import ads.cache.BestRankCache;
import storage.AdPlacementConfig;
import app.ad.event.ListenerBinding;
import app.cache.CacheAwareFetch;
import app.core.AppMetadata;
import app.core.LoaderHost;
import app.core.ModelLoader;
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

import com.google.android.gms.internal.pal.Q4_2;
import com.google.android.gms.internal.pal.b_2;
import com.google.android.gms.internal.pal.g4_2;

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

public abstract class BaseAdController implements com.longtailvideo.jwplayer.f.a.a.h, LoaderHost, DisplayStrategyHolder {

    /**
     * The types of holder and mapkey depend on the constructor: a View, an AdPlacementConfig with
     * a cache, a Handler with a HashMap, or a Context with a Class. Each method casts them to the
     * pair its own constructor stores, so calling it on an instance built another way throws
     * ClassCastException.
     */
    // One merged base for several unrelated kinds: each subclass overrides only the methods of its own kind.
    public Object holder;
    public Object mapkey;

    public boolean addListener(Enum eventType, EventFilter eventFilter) {
        checkListenerType(eventType, eventFilter);
        int ordinal = eventType.ordinal();
        HashMap hashMap = (HashMap) this.mapkey;
        // Listeners are grouped by the ordinal of the event enum, and each set is created the
        // first time it is needed. The return value follows Set.add, so it is false when the
        // listener is already registered.
        if (hashMap.get(ordinal) == null) {
            hashMap.put(ordinal, new CopyOnWriteArraySet());
        }
        CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) hashMap.get(ordinal);
        Objects.requireNonNull(copyOnWriteArraySet);
        return copyOnWriteArraySet.add(eventFilter);
    }

    public boolean removeListener(Enum eventType, EventFilter eventFilter) {
        checkListenerType(eventType, eventFilter);
        int ordinal = eventType.ordinal();
        HashMap hashMap = (HashMap) this.mapkey;
        // Removing from an event with no listeners creates an empty set and returns false.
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

    public void notifyListeners(Enum eventType, PlayerEvent playerEvent) {
        Set set = (Set) ((HashMap) this.mapkey).get(eventType.ordinal());
        // Dispatch is posted to the Handler, so listeners run on its thread and never inside this
        // call. When no listeners are registered, nothing is posted.
        if (set != null && set.size() != 0) {
            // The live set goes to the task. It is copy-on-write, so listeners added or removed
            // during dispatch do not disturb an iteration already in progress.
            DispatchTask task = new DispatchTask(this, eventType, set, playerEvent, 0);
            ((Handler) this.holder).post(task);
        }
    }

    /** The playback controller posts its own events under this name. */
    public void dispatchEvent(Enum eventType, PlayerEvent playerEvent) {
        notifyListeners(eventType, playerEvent);
    }

    public static void checkListenerType(Enum eventType, EventFilter listener) {
        // eventType must implement ListenerBinding. A null listener fails isInstance and then
        // throws NullPointerException while the message is built.
        Class listenerClass = ((ListenerBinding) eventType).getListenerClass();
        if (!listenerClass.isInstance(listener)) {
            throw new RuntimeException(listener.getClass().getSimpleName() + " must implement the " + listenerClass.getSimpleName() + " interface!");
        }
    }

    public void dispatchEvent(Enum eventType, Set<EventFilter> set, PlayerEvent playerEvent) { throw new AbstractMethodError(); }

    public void onBoundsChanged(Rect rect) { throw new AbstractMethodError(); }

    public void onFrameReady(Bitmap bitmap, Rect rect) { throw new AbstractMethodError(); }

    @Override // app.core.LoaderHost
    public ModelLoader createModelLoader(AppMetadata appMetadata) {
        Class<File> fileClass = File.class;
        Class cls = (Class) this.mapkey;
        ModelLoader fileLoader = appMetadata.build(fileClass, cls);
        ModelLoader uriLoader = appMetadata.build(Uri.class, cls);
        Context context = (Context) this.holder;
        return new CacheAwareFetch(context, fileLoader, uriLoader, cls);
    }

    public void onStart() { throw new AbstractMethodError(); }

    @Override // ads.display3.DisplayStrategyHolder
    public AdDisplayStrategies getName() { throw new AbstractMethodError(); }

    public BaseAdController(View view) {
        this.holder = view;
    }

    public BaseAdController(AdPlacementConfig adPlacementConfig) {
        this.holder = adPlacementConfig;
        this.mapkey = createCache();
    }

    public BaseAdController(Handler handler) {
        this.mapkey = new HashMap();
        this.holder = handler;
    }

    public BaseAdController(Context context, Class cls) {
        this.holder = context;
        this.mapkey = cls;
    }

    public BaseAdController() {
    }

    public BestRankCache createCache() { throw new AbstractMethodError(); }

    public PromoCreativeData createAdInfo() { throw new AbstractMethodError(); }

    public g4_2 createCipher(int initialCounter, byte[] key) throws InvalidKeyException { throw new AbstractMethodError(); }

    public void parseAdInfo(PromoCreativeData promoCreativeData, JSONObject jsonObject, int position) {
        String buttonText;
        boolean panoramicView;
        // A missing key gives an empty string from optString, not null. Only vU is read with a
        // null default, and validateAdInfo relies on that null.
        String id = jsonObject.optString("id");
        long timestamp = jsonObject.optLong("ts");
        String backgroundImageUrl = jsonObject.optString("bIU");
        String backgroundPositionName = jsonObject.optString("bIP");
        VerticalPosition defaultPosition = VerticalPosition.TOP;
        VerticalPosition backgroundPosition = defaultPosition;
        VerticalPosition overlayPosition = backgroundPosition;
        // Any value other than "bottom" or "center", including a missing key, leaves TOP.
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
        String videoUrl = jsonObject.optString("vU", null);
        promoCreativeData.id = id;
        promoCreativeData.position = position;
        // A ts of 0, which is also what a missing key gives, leaves the timestamp unset.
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
        int newsId = jsonObject.optInt("nID");
        String advertisedAppId = jsonObject.optString("aAId");
        String encodedButtonText = jsonObject.optString("bT");
        String buttonTypeName = jsonObject.optString("bTy");
        String viewModeName = jsonObject.optString("cVM");
        boolean onlyButtonClickable = jsonObject.optBoolean("oBC", false);
        if (SdkUtils.isNotEmpty(encodedButtonText)) {
            try {
                // bT is Base64 of UTF-8 text, and a flag of 0 means default decoding.
                buttonText = new String(Base64.decode(encodedButtonText, 0), Charset.forName("UTF-8"));
            } catch (Exception exception) {
                ArrayList arrayList = new ArrayList();
                // The ArrayList in holder is copied under its own lock, so the iteration below
                // runs without holding it. When the list is empty, a decoding failure only sets
                // buttonText to null.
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
        // The default comes from mapkey, and any name not listed below keeps it.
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
            // Only the exact value "panoramicView" turns this on.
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

    public void validateAdInfo(PromoCreativeData promoCreativeData) {
        g_2.e(promoCreativeData.timestamp, "timestamp must be defined");
        // A background image is required only when there is no video URL.
        if (promoCreativeData.videoUrl == null) {
            g_2.h(promoCreativeData.backgroundImageUrl, "backgroundImageUrl must not be empty");
        }
        g_2.h(promoCreativeData.id, "id must not be empty");
        g_2.h(promoCreativeData.clickUrl, "clickUrl must not be empty");
    }

    public void sealInPlace(ByteBuffer byteBuffer, byte[] nonce, byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        // The output needs room for the ciphertext plus a 16-byte tag. When this check passes, the
        // next size check always passes too.
        if (byteBuffer.remaining() >= plaintext.length + 16) {
            int position = byteBuffer.position();
            g4_2 cipher = (g4_2) this.holder;
            if (byteBuffer.remaining() >= plaintext.length) {
                ByteBuffer wrap = ByteBuffer.wrap(plaintext);
                if (nonce.length == cipher.a()) {
                    int remaining = wrap.remaining();
                    // The loop runs one block more than the full 64-byte blocks, and that last one
                    // handles remaining % 64 bytes. For example, 130 bytes gives 3 blocks with 2
                    // bytes in the last, and 128 bytes gives a last block of 0 bytes.
                    int fullBlocks = remaining / 64;
                    int blockCount = fullBlocks + 1;
                    int blockIndex = 0;
                    while (true) {
                        if (blockIndex < blockCount) {
                            // Block i is requested with cipher.a + i, so consecutive blocks use
                            // consecutive counter values.
                            ByteBuffer keyStream = cipher.c(cipher.a + blockIndex, nonce);
                            if (blockIndex == fullBlocks) {
                                b_2.f(byteBuffer, wrap, keyStream, remaining % 64);
                            } else {
                                b_2.f(byteBuffer, wrap, keyStream, 64);
                            }
                            blockIndex++;
                        } else {
                            // Rewinding to the start and hiding the last 16 bytes makes the MAC
                            // read every byte from the start position up to limit minus 16.
                            byteBuffer.position(position);
                            byteBuffer.limit(byteBuffer.limit() - 16);
                            // The 32-byte MAC key is the first output of the cipher in mapkey at
                            // counter 0. The first 16 bytes become r and the last 16 become the
                            // added pad.
                            ByteBuffer macKeyStream = ((g4_2) this.mapkey).c(0, nonce);
                            byte[] macKey = new byte[32];
                            macKeyStream.get(macKey);
                            int remaining3 = byteBuffer.remaining();
                            // This rounds up to a multiple of 16. For example, 20 becomes 32, and
                            // 32 stays 32.
                            int paddedLength = remaining3 % 16 == 0 ? remaining3 : remaining3 + 16 - (remaining3 % 16);
                            ByteBuffer order = ByteBuffer.allocate(paddedLength + 16).order(ByteOrder.LITTLE_ENDIAN);
                            order.put(associatedData);
                            order.position(0);
                            order.put(byteBuffer);
                            // Unwritten bytes stay zero as padding. The trailing 16 bytes hold two
                            // little-endian longs, 0 and then the ciphertext length.
                            order.position(paddedLength);
                            order.putLong(0L);
                            order.putLong(remaining3);
                            byte[] macData = order.array();

                            // Poly1305 over the padded ciphertext and length block, using 26-bit limbs
                            long r0 = Q4_2.E(0, macKey) & 0x3ffffffL;
                            // These masks clamp r as Poly1305 requires, clearing the bits the
                            // standard fixes to zero while splitting r into 26-bit limbs.
                            long r1 = Q4_2.E(3, macKey) >> 2 & 0x3ffff03L;
                            long r2 = Q4_2.E(6, macKey) >> 4 & 0x3ffc0ffL;
                            long r3 = Q4_2.E(9, macKey) >> 6 & 0x3f03fffL;
                            long r4 = Q4_2.E(12, macKey) >> 8 & 0xfffffL;
                            // 2^130 is congruent to 5 modulo 2^130 - 5, so products that spill
                            // past limb 4 fold back into the low limbs multiplied by 5.
                            long s1 = r1 * 5L;
                            long s2 = r2 * 5L;
                            long s3 = r3 * 5L;
                            long s4 = r4 * 5L;
                            byte[] block = new byte[17];
                            int offset = 0;
                            long h2 = 0L;
                            long h1 = 0L;
                            long h3 = 0L;
                            long h4 = 0L;
                            long h0 = 0L;
                            while (true) {
                                int length = macData.length;
                                if (offset >= length) {
                                    break;
                                }
                                int min = Math.min(16, length - offset);
                                System.arraycopy(macData, offset, block, 0, min);
                                // Each block gets a 1 appended just past its data bytes. A short
                                // block is zero-filled after that 1, and a full block carries it
                                // into bit 128 through block[16].
                                block[min] = 1;
                                if (min != 16) {
                                    min++;
                                    Arrays.fill(block, min, 17, (byte) 0);
                                }
                                long a0 = h0 + (Q4_2.E(0, block) & 0x3ffffffL);
                                long a1 = h1 + (Q4_2.E(3, block) >> 2 & 0x3ffffffL);
                                long a2 = h2 + (Q4_2.E(6, block) >> 4 & 0x3ffffffL);
                                long a3 = h3 + (Q4_2.E(9, block) >> 6 & 0x3ffffffL);
                                // block[16] shifted by 24 within limb 4 lands on bit 128, since
                                // limb 4 starts at bit 104.
                                long a4 = h4 + (Q4_2.E(12, block) >> 8 & 0x3ffffffL | block[16] << 24);
                                long d0 = a4 * s1 + (a3 * s2 + (a2 * s3 + (a1 * s4 + a0 * r0)));
                                long d1 = a4 * s2 + (a3 * s3 + (a2 * s4 + (a1 * r0 + a0 * r1))) + (d0 >> 26);
                                long d2 = a4 * s3 + (a3 * s4 + (a2 * r0 + (a1 * r1 + a0 * r2))) + (d1 >> 26);
                                long d3 = a4 * s4 + (a3 * r0 + (a2 * r1 + (a1 * r2 + a0 * r3))) + (d2 >> 26);
                                long d4 = a4 * r0 + (a3 * r1 + (a2 * r2 + (a1 * r3 + a0 * r4))) + (d3 >> 26);
                                // The carry out of limb 4 wraps into limb 0 times 5, which keeps
                                // every limb near 26 bits so the next multiplication fits in a
                                // long.
                                long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
                                h0 = carry & 0x3ffffffL;
                                h1 = (d1 & 0x3ffffffL) + (carry >> 26);
                                offset += 16;
                                h4 = d4 & 0x3ffffffL;
                                h3 = d3 & 0x3ffffffL;
                                h2 = d2 & 0x3ffffffL;
                            }
                            long sum2 = h2 + (h1 >> 26);
                            long f2 = sum2 & 0x3ffffffL;
                            long sum3 = h3 + (sum2 >> 26);
                            long f3 = sum3 & 0x3ffffffL;
                            long sum4 = h4 + (sum3 >> 26);
                            long f4 = sum4 & 0x3ffffffL;
                            long sum0 = (sum4 >> 26) * 5L + h0;
                            long f0 = sum0 & 0x3ffffffL;
                            long f1 = (h1 & 0x3ffffffL) + (sum0 >> 26);
                            // g is h + 5 - 2^130, that is h - p. Its top limb goes negative
                            // exactly when h < p, and the sign mask then picks h over g without
                            // branching.
                            long g0 = f0 + 5L;
                            long g1 = f1 + (g0 >> 26);
                            long g2 = f2 + (g1 >> 26);
                            long g3 = f3 + (g2 >> 26);
                            long g4 = f4 + (g3 >> 26) + -67108864L;
                            long selectMask = g4 >> 63;
                            long invertedMask = ~selectMask;
                            long sel1 = f1 & selectMask | g1 & 0x3ffffffL & invertedMask;
                            long sel2 = f2 & selectMask | g2 & 0x3ffffffL & invertedMask;
                            long sel3 = f3 & selectMask | g3 & 0x3ffffffL & invertedMask;
                            // The 16 bytes of macKey from offset 16 are added to the reduced value
                            // as four 32-bit words with carry, and any final overflow is dropped,
                            // so the tag is taken modulo 2^128.
                            long word0 = Q4_2.E(16, macKey) + ((g0 & 0x3ffffffL & invertedMask | f0 & selectMask | sel1 << 26) & 0xffffffffL);
                            long word1 = Q4_2.E(20, macKey) + ((sel1 >> 6 | sel2 << 20) & 0xffffffffL) + (word0 >> 32);
                            long word2 = Q4_2.E(24, macKey) + ((sel2 >> 12 | sel3 << 14) & 0xffffffffL) + (word1 >> 32);
                            long pad3 = Q4_2.E(28, macKey);
                            byte[] tag = new byte[16];
                            Q4_2.M(word0 & 0xffffffffL, tag, 0);
                            Q4_2.M(word1 & 0xffffffffL, tag, 4);
                            Q4_2.M(word2 & 0xffffffffL, tag, 8);
                            Q4_2.M((((g4 & invertedMask | selectMask & f4) << 8 | sel3 >> 18) & 0xffffffffL) + pad3 + (word2 >> 32) & 0xffffffffL, tag, 12);
                            // The limit is restored, so the tag goes right after the ciphertext
                            // and the position ends just past it.
                            byteBuffer.limit(byteBuffer.limit() + 16);
                            byteBuffer.put(tag);
                            return;
                        }
                    }
                } else {
                    // A nonce of the wrong length is rejected before any output byte is written.
                    throw new GeneralSecurityException("The nonce length (in bytes) must be " + cipher.a());
                }
            } else {
                throw new IllegalArgumentException("Given ByteBuffer output is too small");
            }
        } else {
            throw new IllegalArgumentException("Given ByteBuffer output is too small");
        }
    }
}
