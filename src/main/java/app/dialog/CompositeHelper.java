package app.dialog;

import app.bitmap.BitmapStore;
import app.cache.CacheKey;
import app.cache.FileCache;
import app.collections.EmptyMap;
import app.common.ByteUtils;
import app.common.CacheKeyUpdater;
import app.screen3.FullscreenDialogStrategy;
import app.screen3.FullscreenStrategy;
import app.screen3.OrientationLock;
import app.screen3.PlayerFullscreenStrategy;
import app.screen3.RecyclerFullscreenStrategy;
import app.screen3.SystemUiHider;
import app.screen3.SystemUiVisibilityListener;
import app.helpers.CacheWriter;
import app.helpers.CallbackTask;
import app.http.ConnectionInputStream;
import app.http.HttpResponse;
import app.immersive.FullscreenKeyDialog;
import app.immersive.ImmersiveController;
import app.json.DateLexer;
import app.loader.Loader;
import app.loader.LoaderFactory;
import app.loader.LoaderRegistry;
import app.loader.UrlModel;
import app.media.RetrieverInitializer;
import app.memory.MemoryPool;
import app.net.Header;
import app.net.HttpRequest;
import app.parse.JsonException;
import app.props.PropertyProvider;
import app.request.BuiltRequest;
import app.packages.TaskRunnable;
import app.thread.StatsSink;
import app.urlloader.StreamUrlLoader;

import flow.Flow;
import flow.SharingCommand;
import flow.SharingStrategy;
import flow.SingleValueFlow;

import flowstate.SubscriptionCountFlow;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.common.internal.Preconditions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One class serves many interfaces. The kind value picks the behaviour in apply, createInstance
 * and toString, and most other methods ignore it.
 */
public class CompositeHelper implements CacheKeyUpdater, BuiltRequest, StatsSink, PropertyProvider, FileCache, BitmapStore, MemoryPool, SharingStrategy, LoaderFactory, RetrieverInitializer {
    public static CompositeHelper instance;
    public final int kind;

    public CompositeHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Skips the entry with a null key, which HttpURLConnection uses for the status line. A header
     * with several values yields one Header per value, so the list can outgrow its initial
     * capacity.
     */
    public static ArrayList toHeaders(Map map) {
        ArrayList arrayList = new ArrayList<>(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getKey() != null) {
                for (String next : (List<String>) entry.getValue()) {
                    arrayList.add(new Header((String) entry.getKey(), next));
                }
            }
        }
        return arrayList;
    }

    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        // Both the check and the assignment sit under the class lock, so CertificateRegistry.init
        // runs at most once across concurrent calls.
        synchronized (CompositeHelper.class) {
            if (instance == null) {
                CertificateRegistry.init(context);
                CompositeHelper helper = new CompositeHelper(0);
                context.getApplicationContext();
                instance = helper;
            }
        }
    }

    /**
     * Returns the first candidate that equals the package's single certificate. It returns null
     * when signatures are absent, when there are several signers, or when no candidate matches,
     * including when no candidates are given.
     */
    public static final CertificateData matchSignature(PackageInfo packageInfo, CertificateData... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null) {
            // Only packages signed with exactly one certificate can match
            if (signatures.length != 1) {
                return null;
            }
            RawCertificate certificate = new RawCertificate(packageInfo.signatures[0].toByteArray());
            for (int i = 0; i < candidates.length; i++) {
                if (candidates[i].equals(certificate)) {
                    return candidates[i];
                }
            }
        }
        return null;
    }

    /**
     * A null package, or one without signature data, is always rejected.
     */
    public static final boolean isTrustedPackage(PackageInfo packageInfo) {
        PackageInfo checkedInfo;
        boolean matchAll;
        if (packageInfo != null) {
            if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
                // Store and Play services only match every known certificate when installed as system apps
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // 0x81 combines ApplicationInfo.FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP, so an
                // updated system install also counts. A sideloaded copy is checked only against
                // the first known certificate.
                matchAll = applicationInfo != null && (applicationInfo.flags & 0x81) != 0;
                checkedInfo = packageInfo;
            } else {
                checkedInfo = packageInfo;
                matchAll = true;
            }
        } else {
            checkedInfo = null;
            matchAll = true;
        }
        return packageInfo != null && checkedInfo.signatures != null
                && (matchAll ? matchSignature(checkedInfo, TrustedCertificates.all) : matchSignature(checkedInfo, TrustedCertificates.all[0])) != null;
    }

    @Override
    public void update(byte[] bytes, Object value, MessageDigest messageDigest) {}

    @Override
    public Object apply(Object obj) {
        long millis = 0L;
        Date date = null;
        int i = 0;
        switch (kind) {
            case 1:
                {
                    Class type = (Class) obj;
                    return type == java.sql.Date.class || type == Time.class || type == Timestamp.class;
                }
            // Null, "", "null" and "NULL" all give null. Numbers and digit-only strings are read
            // as epoch milliseconds, and other strings go through DateLexer.
            case 3:
                if (obj != null) {
                    if (obj instanceof java.sql.Date) {
                        date = (java.sql.Date) obj;
                    } else if (obj instanceof Date) {
                        date = new java.sql.Date(((Date) obj).getTime());
                    } else if (obj instanceof Calendar) {
                        date = new java.sql.Date(((Calendar) obj).getTimeInMillis());
                    } else {
                        long value;
                        if (obj instanceof BigDecimal) {
                            value = ByteUtils.longValue((BigDecimal) obj);
                        } else if (obj instanceof Number) {
                            value = ((Number) obj).longValue();
                        } else {
                            value = 0L;
                        }
                        if (obj instanceof String) {
                            String str = (String) obj;
                            if (str.length() == 0 || "null".equals(str) || "NULL".equals(str)) {
                                return date;
                            }
                            if (ByteUtils.isNumber(str)) {
                                value = Long.parseLong(str);
                            } else {
                                DateLexer lexer = new DateLexer(str);
                                if (!lexer.scanDate(false)) {
                                    throw new JsonException("can not cast to Timestamp, value : ".concat(str), 0);
                                }
                                value = lexer.calendar.getTime().getTime();
                            }
                        }
                        // Epoch zero and negative values are rejected here, as is any object that
                        // is not a date, number or string, since its value stays 0.
                        if (value <= 0L) {
                            throw new JsonException(com.google.common.primitives.a_2.f(obj, "can not cast to Date, value : "), 0);
                        }
                        date = new java.sql.Date(value);
                    }
                }
                return date;
            // Same inputs as kind 3, but there is no positivity check. Zero or negative millis
            // still produce a Timestamp.
            case 4:
                if (obj != null) {
                    if (obj instanceof Calendar) {
                        date = new Timestamp(((Calendar) obj).getTimeInMillis());
                    } else if (obj instanceof Timestamp) {
                        date = (Timestamp) obj;
                    } else if (obj instanceof Date) {
                        date = new Timestamp(((Date) obj).getTime());
                    } else {
                        if (obj instanceof BigDecimal) {
                            millis = ByteUtils.longValue((BigDecimal) obj);
                        } else if (obj instanceof Number) {
                            millis = ((Number) obj).longValue();
                        }
                        if (obj instanceof String) {
                            String str = (String) obj;
                            if (str.length() == 0 || "null".equals(str) || "NULL".equals(str)) {
                                return date;
                            }
                            // Drop an all-zero fractional part
                            if (str.endsWith(".000000000")) {
                                str = androidx.compose.ui.platform.j_2.d(10, 0, str);
                            } else if (str.endsWith(".000000")) {
                                str = androidx.compose.ui.platform.j_2.d(7, 0, str);
                            }
                            // Fast path for "yyyy-MM-dd HH:mm:ss.nnnnnnnnn"
                            if (str.length() == 29 && str.charAt(4) == '-' && str.charAt(7) == '-' && str.charAt(10) == ' '
                                    && str.charAt(13) == ':' && str.charAt(16) == ':' && str.charAt(19) == '.') {
                                char charAt = str.charAt(0);
                                char charAt2 = str.charAt(1);
                                char charAt3 = str.charAt(2);
                                char charAt4 = str.charAt(3);
                                // The year comes from characters 0 to 3 read as decimal digits,
                                // with 1000 for the first down to 1 for the last. Any non-digit
                                // makes it -1.
                                int year = charAt >= '0' && charAt <= '9' && charAt2 >= '0' && charAt2 <= '9'
                                        && charAt3 >= '0' && charAt3 <= '9' && charAt4 >= '0' && charAt4 <= '9'
                                        ? charAt4 - 48 + androidx.compose.ui.platform.j_2.b(charAt3, 48, 10,
                                        androidx.compose.ui.platform.j_2.b(charAt2, 48, 100, (charAt - 48) * 1000)) : -1;
                                int month = ByteUtils.parseTwoDigits(str.charAt(5), str.charAt(6));
                                int day = ByteUtils.parseTwoDigits(str.charAt(8), str.charAt(9));
                                int hour = ByteUtils.parseTwoDigits(str.charAt(11), str.charAt(12));
                                int minute = ByteUtils.parseTwoDigits(str.charAt(14), str.charAt(15));
                                int second = ByteUtils.parseTwoDigits(str.charAt(17), str.charAt(18));
                                char charAt5 = str.charAt(20);
                                char charAt6 = str.charAt(21);
                                char charAt7 = str.charAt(22);
                                char charAt8 = str.charAt(23);
                                char charAt9 = str.charAt(24);
                                char charAt10 = str.charAt(25);
                                char charAt11 = str.charAt(26);
                                char charAt12 = str.charAt(27);
                                char charAt13 = str.charAt(28);
                                // Characters 20 to 28 give nanoseconds, weighted 10^8 down to 1.
                                // For example, a fraction of "123456789" gives 123456789 ns and
                                // "000000001" gives 1 ns.
                                int nanos = charAt5 >= '0' && charAt5 <= '9' && charAt6 >= '0' && charAt6 <= '9'
                                        && charAt7 >= '0' && charAt7 <= '9' && charAt8 >= '0' && charAt8 <= '9'
                                        && charAt9 >= '0' && charAt9 <= '9' && charAt10 >= '0' && charAt10 <= '9'
                                        && charAt11 >= '0' && charAt11 <= '9' && charAt12 >= '0' && charAt12 <= '9'
                                        && charAt13 >= '0' && charAt13 <= '9'
                                        ? charAt13 - 48 + androidx.compose.ui.platform.j_2.b(charAt12, 48, 10,
                                        androidx.compose.ui.platform.j_2.b(charAt11, 48, 100,
                                        androidx.compose.ui.platform.j_2.b(charAt10, 48, 1000,
                                        androidx.compose.ui.platform.j_2.b(charAt9, 48, 10000,
                                        androidx.compose.ui.platform.j_2.b(charAt8, 48, 100000,
                                        androidx.compose.ui.platform.j_2.b(charAt7, 48, 1000000,
                                        androidx.compose.ui.platform.j_2.b(charAt6, 48, 10000000,
                                        (charAt5 - 48) * 100000000))))))) : -1;
                                // The deprecated Timestamp constructor takes the year minus 1900
                                // and a zero-based month, hence the offsets.
                                return new Timestamp(year - 1900, month - 1, day, hour, minute, second, nanos);
                            }
                            // A digit-only string counts as epoch milliseconds, not as a formatted
                            // date.
                            if (ByteUtils.isNumber(str)) {
                                millis = Long.parseLong(str);
                            } else {
                                DateLexer lexer = new DateLexer(str);
                                if (!lexer.scanDate(false)) {
                                    throw new JsonException("can not cast to Timestamp, value : ".concat(str), 0);
                                }
                                millis = lexer.calendar.getTime().getTime();
                            }
                        }
                        date = new Timestamp(millis);
                    }
                }
                return date;
            default:
                {
                    // Registers the java.sql types by their class name so later lookups by name
                    // find them. The map must accept puts.
                    Map map = (Map) obj;
                    Class[] classes = {Time.class, java.sql.Date.class, Timestamp.class};
                    for (; i < 3; i++) {
                        Class cls = classes[i];
                        if (cls != null) {
                            map.put(cls.getName(), cls);
                        }
                    }
                    return null;
                }
        }
    }

    @Override
    public Bitmap createBitmap(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public Flow createStateFlow(SubscriptionCountFlow subscriptionCount) {
        SharingCommand command = SharingCommand.START;
        return new SingleValueFlow(command, 1);
    }

    @Override
    public void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void writeToCache(CacheKey key, CacheWriter writer) {}

    @Override
    public void onSizeChanged(int i, int i2) {}

    @Override
    public void trimMemory(int level) {}

    @Override
    public Object createInstance() {
        // Kind 6 gives an insertion-ordered set, 7 a list, and 8 a concurrent map. Every other
        // kind gives an insertion-ordered map.
        switch (kind) {
            case 6:
                return new LinkedHashSet<>();
            case 7:
                return new ArrayList<>();
            case 8:
                return new ConcurrentHashMap<>();
            default:
                return new LinkedHashMap<>();
        }
    }

    @Override
    public void clearMemory() {}

    @Override
    public void applyProperties(Map map) {}

    @Override
    public void onRangeChanged(int i, int i2) {}

    @Override
    public File getCacheFile(CacheKey key) {
        return null;
    }

    @Override
    public Map getProperties() {
        return EmptyMap.INSTANCE;
    }

    @Override
    public void collectProperties(HashMap map) {}

    @Override
    public Loader build(LoaderRegistry registry) {
        // Handles URLs by delegating to whatever loader the registry provides for UrlModel to
        // InputStream.
        return new StreamUrlLoader(registry.build(UrlModel.class, InputStream.class));
    }

    @Override
    public void initialize(MediaMetadataRetriever retriever, Object source) {
        // The source must be an AssetFileDescriptor. Passing the start offset and length confines
        // the retriever to that asset's slice of a shared file.
        AssetFileDescriptor descriptor = (AssetFileDescriptor) source;
        retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
    }

    @Override
    public void teardown() {}

    @Override
    public Bitmap createBitmapCopy(int i, int i2, Bitmap.Config config) {
        return Bitmap.createBitmap(i, i2, config);
    }

    /**
     * Builds the UI hider, the orientation lock and a fullscreen strategy. The strategy is chosen
     * by the nearest enclosing scrolling container of the view.
     */
    public ImmersiveController createTracker(Activity activity, Handler handler, Lifecycle callback, View view, FullscreenKeyDialog keyHandler) {
        View decorView = keyHandler.getWindow().getDecorView();
        SystemUiHider uiHider = new SystemUiHider();
        uiHider.hideRunnable = new TaskRunnable(uiHider, 11);
        uiHider.handler = handler;
        uiHider.decorView = decorView;
        handler.post(new CallbackTask(26, uiHider, callback));
        uiHider.visibilityListener = new SystemUiVisibilityListener(uiHider);
        OrientationLock orientationLock = new OrientationLock(activity, callback, handler);
        ViewParent parent = view.getParent();
        String[] recyclerClassNames = {"android.support.v7.widget.RecyclerView", "androidx.recyclerview.widget.RecyclerView"};
        // 0: plain view, 1: inside a ListView, 2: inside a RecyclerView
        int containerType = 0;
        Class recyclerClass = null;
        // The support-library name is tried before the androidx one, and the first class that
        // loads is used.
        for (int index = 0; index < 2; index++) {
            try {
                recyclerClass = Class.forName(recyclerClassNames[index]);
                break;
            } catch (ClassNotFoundException e) {
                // try the next RecyclerView class name
            }
        }
        detect: {
            // A RecyclerView ancestor takes precedence over a ListView ancestor. When neither
            // RecyclerView class loads, only ListView is checked.
            if (recyclerClass != null) {
                for (; parent != null; parent = parent.getParent()) {
                    if (recyclerClass.isInstance(parent)) {
                        containerType = 2;
                        break detect;
                    }
                }
            }
            // This walk restarts from the view's own parent, because the loop above may have moved
            // parent to null.
            for (ViewParent listParent = view.getParent(); listParent != null; listParent = listParent.getParent()) {
                if (listParent instanceof ListView) {
                    containerType = 1;
                    break;
                }
            }
        }
        FullscreenStrategy fullscreenStrategy;
        if (containerType != 1) {
            if (containerType != 2) {
                fullscreenStrategy = new FullscreenDialogStrategy(view, keyHandler);
            } else {
                RecyclerFullscreenStrategy recyclerStrategy = new RecyclerFullscreenStrategy(view);
                fullscreenStrategy = recyclerStrategy;
                // The recycler strategy gets its handler and dialog through fields, not through
                // the constructor.
                recyclerStrategy.handler = handler;
                recyclerStrategy.dialog = keyHandler;
            }
        } else {
            fullscreenStrategy = new PlayerFullscreenStrategy(view, keyHandler);
        }
        ImmersiveController controller = new ImmersiveController();
        controller.strategy = fullscreenStrategy;
        controller.orientationLock = orientationLock;
        controller.uiHider = uiHider;
        return controller;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 24:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }

    /**
     * Performs a GET using the caller's headers. The same timeout value is used for both
     * connecting and reading.
     */
    public HttpResponse fetchUrl(HttpRequest hc, Map headers) throws IOException {
        HashMap hashMap = new HashMap<>();
        hashMap.putAll(headers);
        hashMap.putAll(Collections.emptyMap());
        String urlString = hc.url;
        URL url = new URL(urlString);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        int timeoutMs = hc.retryPolicy.timeoutMs;
        httpURLConnection.setConnectTimeout(timeoutMs);
        httpURLConnection.setReadTimeout(timeoutMs);
        boolean keepConnectionOpen = false;
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setDoInput(true);
        "https".equals(url.getProtocol());
        try {
            // Request properties must be set before getResponseCode connects, because
            // HttpURLConnection rejects them once connected.
            for (String headerName : (Set<String>) hashMap.keySet()) {
                httpURLConnection.setRequestProperty(headerName, (String) hashMap.get(headerName));
            }
            httpURLConnection.setRequestMethod("GET");
            int responseCode = httpURLConnection.getResponseCode();
            // HttpURLConnection reports -1 when the response is not valid HTTP.
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            // Informational, 204 and 304 responses carry no body
            if ((100 <= responseCode && responseCode < 200) || responseCode == 204 || responseCode == 304) {
                ArrayList list = toHeaders(httpURLConnection.getHeaderFields());
                // Bodyless responses pass -1 as the length and null as the body. The finally block
                // then disconnects.
                return new HttpResponse(responseCode, list, -1, null);
            }
            // The body stream owns the connection from here on
            keepConnectionOpen = true;
            ArrayList list = toHeaders(httpURLConnection.getHeaderFields());
            // This is -1 when the server sends no usable Content-Length.
            int contentLength = httpURLConnection.getContentLength();
            ConnectionInputStream body = new ConnectionInputStream(httpURLConnection);
            return new HttpResponse(responseCode, list, contentLength, body);
        } finally {
            // The connection is disconnected on every path that does not hand it to the body
            // stream, including exceptions.
            if (!keepConnectionOpen) {
                httpURLConnection.disconnect();
            }
        }
    }

    public CompositeHelper(boolean z) {
        this.kind = 11;
    }

    public CompositeHelper(String str, String str2, String str3, Integer num) {
        this.kind = 29;
    }

    public CompositeHelper(CompositeHelper compositeHelper) {
        this.kind = 16;
    }
}
