package app.graphics;

import app.ads.CharLookup;

import cache.CacheKey;

import channels.ChannelCollector;

import core.ByteUtils;
import core.EvaluatorFilter;

import app.dialog.CompositeHelper;

import dynamite.DelegateLoaders;
import dynamite.LoadException;
import dynamite.LoaderBinder;
import dynamite.LoaderCache;
import dynamite.ModuleLoader;
import dynamite.ModuleVersions;
import dynamite.PathLoader;
import dynamite.ThreadState;

import factory.ValueFactory;

import filter.PurposeBasis;

import flow.BlockFlow;
import flow.Flow;
import flow.LazyStartBlock;
import flow.SharingStrategy;

import flowstate.StateSource;

import hashing.CacheLookup;

import app.helpers.ScriptRunner;

import images.BitmapCache;

import app.cache.jobs.ApiException2;
import app.cache.jobs.ErrorListener;

import media.BitmapStore;
import media.InteractorImpl;
import media.RetrieverInitializer;

import app.navigation2.Enableable;

import app.network2.ErrorUtils;

import packages.PackageCallback;

import parcel.ParcelHelper;

import reflect.InstanceFactory;
import reflect.OrderedMap;

import rules.RuleEvaluator;

import wrapper.BinderWrapper;

import com.google.common.primitives.a_2;
import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo;
import com.google.android.gms.common.internal.y;
import com.google.android.gms.dynamite.DynamiteModule$DynamiteLoaderClassLoader;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Clob;
import java.sql.Time;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Methods that switch on kind choose their behaviour by it, and the rest act the same for every
 * kind. The bitmap cache methods store nothing, so every lookup misses.
 */
public class TypeAdapter implements EvaluatorFilter, InstanceFactory, PackageCallback, ErrorListener, BitmapCache, RuleEvaluator, Enableable, ValueFactory, SharingStrategy, BitmapStore, RetrieverInitializer {
    public static TypeAdapter instance;
    public final int kind;

    public TypeAdapter(int i) {
        this.kind = i;
    }

    @Override
    public boolean accept(EvaluatorInfo evaluatorInfo) {
        return true;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // obj must be a Class, otherwise the cast throws; the result is true for Clob and any
            // subtype of it.
            case 2:
                return Boolean.valueOf(Clob.class.isAssignableFrom((Class<?>) obj));
            // Converts to java.sql.Time. Null, an empty string or "null" in any letter case give
            // null, and a Time is returned unchanged.
            default:
                long millis;
                if (obj == null) {
                    return null;
                }
                if (obj instanceof Time) {
                    return (Time) obj;
                }
                // Date and Calendar keep their exact millisecond value, even zero or negative,
                // unlike the numeric inputs checked at the end.
                if (obj instanceof Date) {
                    return new Time(((Date) obj).getTime());
                }
                if (obj instanceof Calendar) {
                    return new Time(((Calendar) obj).getTimeInMillis());
                }
                if (obj instanceof BigDecimal) {
                    millis = ByteUtils.toLong((BigDecimal) obj);
                } else {
                    // Any other non-string type starts at 0 and therefore fails the final check.
                    millis = obj instanceof Number ? ((Number) obj).longValue() : 0L;
                }
                if (obj instanceof String) {
                    String str = (String) obj;
                    if (str.length() == 0 || "null".equalsIgnoreCase(str)) {
                        return null;
                    }
                    // Digit strings are taken as epoch milliseconds, so "1000" is one second after
                    // the epoch.
                    if (ByteUtils.isNumeric(str)) {
                        millis = Long.parseLong(str);
                    } else if (str.length() == 8 && str.charAt(2) == ':' && str.charAt(5) == ':') {
                        return Time.valueOf(str);
                    } else {
                        // Anything else must scan as a date, otherwise a PurposeBasis is thrown.
                        CharLookup lexer = new CharLookup(str);
                        if (lexer.scanDate(false)) {
                            millis = lexer.calendar.getTime().getTime();
                        } else {
                            throw new PurposeBasis("can not cast to Timestamp, value : " + str, 0);
                        }
                    }
                }
                // Zero and negative values are rejected, so 0L or -5L as input throw.
                if (millis > 0) {
                    return new Time(millis);
                }
                throw new PurposeBasis(a_2.f(obj, "can not cast to Date, value : "), 0);
        }
    }

    @Override
    public Object create() {
        switch (this.kind) {
            case 20:
                return new ChannelCollector();
            default:
                // Creates a new digest per object, since a MessageDigest keeps state between
                // updates and is not thread-safe.
                try {
                    return new CacheLookup(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public Flow command(StateSource stateSource) {
        return new BlockFlow(new LazyStartBlock(stateSource, null));
    }

    @Override
    public void onError(int i, ApiException2 apiException2) {
        ErrorUtils.describeError(apiException2);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void clear() {
    }

    @Override
    public void set(CacheKey key, Bitmap bitmap) {
    }

    @Override
    public Bitmap get(String str) {
        return null;
    }

    @Override
    public Object construct() {
        // Kinds 5, 7 and 8 build sorted collections that use natural ordering, so their elements
        // or keys must be Comparable. Kinds without a case get OrderedMap(true).
        switch (this.kind) {
            case 5:
                return new TreeSet();
            case 6:
                // ArrayDeque rejects null elements.
                return new ArrayDeque();
            case 7:
                return new ConcurrentSkipListMap();
            case 8:
                return new TreeMap();
            default:
                return new OrderedMap(true);
        }
    }

    @Override
    public int maxSize() {
        return 0;
    }

    /**
     * Reports the remote and the bundled version of the module. selection is 1 when the remote
     * version is nonzero, -1 when only the bundled one is nonzero, and is left unset when both are
     * 0.
     */
    public ModuleVersions loadModuleVersion(Context context, CompositeHelper compositeHelper) {
        ModuleVersions versions = new ModuleVersions();
        compositeHelper.getClass();
        int remoteVersion = 0;
        try {
            // Resolves the remote version, first through the shared dynamite class loader, then through the loader binder.
            resolve: {
                Boolean loaderAvailable;
                // loaderAvailable is a process-wide cached result, and null means not yet
                // determined. Checking and writing it under this lock lets only one thread probe.
                synchronized (ModuleLoader.class) {
                    loaderAvailable = ModuleLoader.loaderAvailable;
                    if (loaderAvailable == null) {
                        try {
                            // Reads a static field of the loader class as the app's own class
                            // loader sees it, so the value is shared with every user of that
                            // class.
                            Field declaredField = context.getApplicationContext().getClassLoader().loadClass(DynamiteModule$DynamiteLoaderClassLoader.class.getName()).getDeclaredField("sClassLoader");
                            // All reads and writes of the field below happen under the declaring
                            // class's lock.
                            synchronized (declaredField.getDeclaringClass()) {
                                ClassLoader classLoader = (ClassLoader) declaredField.get(null);
                                // The system loader stored here marks an earlier failed attempt,
                                // so the probe gives up without retrying.
                                if (classLoader == ClassLoader.getSystemClassLoader()) {
                                    loaderAvailable = Boolean.FALSE;
                                } else if (classLoader != null) {
                                    // A failed attach is ignored, and the loader still counts as
                                    // available.
                                    try {
                                        ModuleLoader.attachLoader(classLoader);
                                    } catch (LoadException ignored) {
                                    }
                                    loaderAvailable = Boolean.TRUE;
                                } else {
                                    // Leaves loaderAvailable uncached and remoteVersion 0, so the
                                    // next call probes again.
                                    if (!ModuleLoader.supportsRemoteLoading(context)) {
                                        break resolve;
                                    }
                                    Boolean enabled = Boolean.TRUE;
                                    if (!ModuleLoader.disabled && !enabled.equals(null)) {
                                        try {
                                            // The version is queried before any loader exists and
                                            // is returned even when no loader path is set. In that
                                            // case nothing is cached either.
                                            int queriedVersion = ModuleLoader.queryRemoteVersion(context, true, true);
                                            String str = ModuleLoader.loaderPath;
                                            if (str != null && !str.isEmpty()) {
                                                ClassLoader moduleClassLoader = LoaderCache.cachedLoader();
                                                if (moduleClassLoader == null) {
                                                    // From API 29 the loader comes from DelegateLoaders,
                                                    // and older releases use PathLoader. Both take the
                                                    // system loader as parent.
                                                    if (Build.VERSION.SDK_INT >= 29) {
                                                        DelegateLoaders.prepare();
                                                        String str2 = ModuleLoader.loaderPath;
                                                        y.e(str2);
                                                        moduleClassLoader = DelegateLoaders.newLoader(str2, ClassLoader.getSystemClassLoader());
                                                    } else {
                                                        String str3 = ModuleLoader.loaderPath;
                                                        y.e(str3);
                                                        moduleClassLoader = new PathLoader(str3, ClassLoader.getSystemClassLoader());
                                                    }
                                                }
                                                ModuleLoader.attachLoader(moduleClassLoader);
                                                // Publishing the loader in the shared field lets
                                                // later probes take the branch that only attaches
                                                // it.
                                                declaredField.set(null, moduleClassLoader);
                                                ModuleLoader.loaderAvailable = enabled;
                                            }
                                            // Leaving through the label skips the cache write
                                            // below, so only the assignment above records
                                            // availability.
                                            remoteVersion = queriedVersion;
                                            break resolve;
                                        } catch (LoadException e) {
                                            // Storing the system loader makes later probes fail
                                            // fast at the check above.
                                            declaredField.set(null, ClassLoader.getSystemClassLoader());
                                            loaderAvailable = Boolean.FALSE;
                                        }
                                    } else {
                                        declaredField.set(null, ClassLoader.getSystemClassLoader());
                                        loaderAvailable = Boolean.FALSE;
                                    }
                                }
                            }
                        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                            e.toString();
                            // Reflection failures count as unavailable and are cached, so later
                            // calls go straight to the binder path.
                            loaderAvailable = Boolean.FALSE;
                        }
                        ModuleLoader.loaderAvailable = loaderAvailable;
                    }
                }
                // Non-null here, because every path that leaves it null exits the labelled block
                // first.
                if (loaderAvailable.booleanValue()) {
                    try {
                        // A failed query leaves remoteVersion 0, which falls through to the
                        // bundled version.
                        remoteVersion = ModuleLoader.queryRemoteVersion(context, true, false);
                    } catch (LoadException e2) {
                        e2.getMessage();
                    }
                } else {
                    // Without a binder the remote version stays 0.
                    LoaderBinder loaderBinder = ModuleLoader.getLoaderBinder(context);
                    if (loaderBinder != null) {
                        Cursor cursor = null;
                        try {
                            Parcel apiParcel = loaderBinder.transact(6, loaderBinder.obtainParcel());
                            int apiVersion = apiParcel.readInt();
                            apiParcel.recycle();
                            // The binder reports its API version first. Below 3 the older parcel
                            // call is used, with transaction 5 for version 2 and 3 otherwise. Each
                            // reply parcel is recycled once read.
                            if (apiVersion < 3) {
                                BinderWrapper contextWrapper = new BinderWrapper(context);
                                Parcel request = loaderBinder.obtainParcel();
                                ParcelHelper.writeInterface(request, contextWrapper);
                                request.writeString("com.google.android.gms.ads.dynamite");
                                request.writeInt(1);
                                Parcel reply = loaderBinder.transact(apiVersion == 2 ? 5 : 3, request);
                                remoteVersion = reply.readInt();
                                reply.recycle();
                            } else {
                                ThreadLocal threadLocal = ModuleLoader.threadState;
                                ThreadState state = (ThreadState) threadLocal.get();
                                // Reuses the cursor already owned by this thread's state and reads
                                // column 0 of its current row, without another binder query.
                                if (state != null && state.cursor != null) {
                                    remoteVersion = state.cursor.getInt(0);
                                } else {
                                    cursor = (Cursor) BinderWrapper.unwrap(loaderBinder.queryModule(new BinderWrapper(context), true, (Long) ModuleLoader.queryStart.get()));
                                    if (cursor != null && cursor.moveToFirst()) {
                                        int moduleVersion = cursor.getInt(0);
                                        // Only a positive version is handed over, and only when
                                        // the thread state exists without a cursor. Otherwise the
                                        // finally block closes it.
                                        if (moduleVersion > 0) {
                                            ThreadState current = (ThreadState) threadLocal.get();
                                            if (current != null && current.cursor == null) {
                                                // The thread state now owns the cursor, so it stays open.
                                                current.cursor = cursor;
                                                cursor = null;
                                            }
                                        }
                                        remoteVersion = moduleVersion;
                                    }
                                }
                            }
                        } catch (RemoteException e3) {
                            e3.getMessage();
                        } finally {
                            // Closes the cursor on every exit unless ownership moved to the thread
                            // state.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure is rethrown unchanged. Exceptions from this cleanup call are swallowed
            // so they cannot replace it.
            try {
                y.e(context);
            } catch (Exception ignored) {
            }
            throw th;
        }
        versions.remoteVersion = remoteVersion;
        // A nonzero remote version wins, and the bundled descriptor is not read.
        if (remoteVersion != 0) {
            versions.selection = 1;
            return versions;
        }
        // Falls back to the version bundled with the app.
        int localVersion = 0;
        try {
            // A missing descriptor class means nothing is bundled, and localVersion stays 0.
            Class<?> descriptorClass = context.getApplicationContext().getClassLoader().loadClass("com.google.android.gms.dynamite.descriptors.com.google.android.gms.ads.dynamite.ModuleDescriptor");
            Field moduleIdField = descriptorClass.getDeclaredField("MODULE_ID");
            Field moduleVersionField = descriptorClass.getDeclaredField("MODULE_VERSION");
            // MODULE_VERSION is used only when MODULE_ID matches the module name. Any other
            // reflection failure also leaves 0.
            if (y.g(moduleIdField.get(null), "com.google.android.gms.ads.dynamite")) {
                localVersion = moduleVersionField.getInt(null);
            } else {
                String.valueOf(moduleIdField.get(null));
            }
        } catch (ClassNotFoundException ignored) {
        } catch (Exception e3) {
            "Failed to load module descriptor class: ".concat(String.valueOf(e3.getMessage()));
        }
        versions.localVersion = localVersion;
        if (localVersion != 0) {
            versions.selection = -1;
        }
        return versions;
    }

    @Override
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        switch (this.kind) {
            case 26:
                mediaMetadataRetriever.setDataSource(new InteractorImpl((ByteBuffer) obj));
                break;
            default:
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
                break;
        }
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 24:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    @Override
    public void put(String str, Bitmap bitmap) {
    }

    public TypeAdapter(ScriptRunner blankJSGeneratorHandler) {
        this.kind = 12;
    }

    public TypeAdapter(String str, String str2, CompositeHelper compositeHelper) {
        this.kind = 28;
    }
}
