package app.screen;

import app.billing4.AnalyticsLogger;
import app.config.AdConfigLoader;
import app.config.NetworkClient;
import app.purpose.PurposeBasis;
import app.rule.AdRuleJsonAdapter;
import sources.SoundSource;
import app.task2.TreeNode;
import app.uri.UriHandler;
import app.uri.UriHandlerException;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.google.android.gms.internal.pal.A2_2;
import com.google.android.gms.internal.pal.G2_2;
import com.google.android.gms.internal.pal.H2_2;
import com.google.android.gms.internal.pal.I2_2;

import java.util.ArrayList;
import java.util.List;

/**
 * clearcutService holds a different type depending on the constructor: H2_2, TreeNode, a list of
 * UriHandler, Handler or Float. Each method casts it to the type it expects, so calling one on an
 * instance built another way throws ClassCastException.
 */
public final class GassClearcutClient implements SoundSource {
    public static GassClearcutClient instance;
    public Object clearcutService;
    public boolean active;

    public GassClearcutClient(H2_2 h2_2) {
        this.clearcutService = h2_2;
        this.active = true;
    }

    /**
     * Lazy and unsynchronized. The shared instance is inactive and its service is null.
     */
    public static GassClearcutClient getInstance() {
        if (instance == null) {
            GassClearcutClient gassClearcutClient = new GassClearcutClient();
            gassClearcutClient.active = false;
            instance = gassClearcutClient;
        }
        return instance;
    }

    public static GassClearcutClient create(Context context) {
        try {
            H2_2 service;
            try {
                // Any failure while opening is wrapped in A2_2, so the catch below handles it.
                PurposeBasis purposeBasis = PurposeBasis.open(context, PurposeBasis.SERVICE_NAME);
                IBinder binder = purposeBasis.getBinder();
                if (binder == null) {
                    // A null service makes the f call throw NullPointerException, which leads to
                    // the stub fallback.
                    service = null;
                } else {
                    // In the same process this returns the local H2_2. Otherwise calls go through
                    // the G2_2 proxy.
                    IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.gass.internal.clearcut.IGassClearcut");
                    if (queryLocalInterface instanceof H2_2) {
                        service = (H2_2) queryLocalInterface;
                    } else {
                        service = new G2_2(binder, "com.google.android.gms.gass.internal.clearcut.IGassClearcut", 2);
                    }
                }
            } catch (Exception e) {
                throw new A2_2(e);
            }
            service.f(new AdRuleJsonAdapter(context));
            return new GassClearcutClient(service);
        } catch (A2_2 | RemoteException | NullPointerException | SecurityException e) {
            // Any binding failure falls back to an I2_2 stub
            return new GassClearcutClient(new I2_2("com.google.android.gms.gass.internal.clearcut.IGassClearcut", 2));
        }
    }

    /** The state the machine is in: the root that setState moved to last. */
    public final Object getCurrentState() {
        return this.clearcutService;
    }

    /** Fires the action i at the current state, as setState does. */
    public final void fireEvent(int i) {
        setState(i);
    }

    /**
     * Makes the child for i the new root and hangs the old root under it. Nothing happens while
     * active, or when the child is already the root.
     */
    public final void setState(int i) {
        Integer valueOf = Integer.valueOf(i);
        AnalyticsLogger.flush();
        if (this.active) {
            return;
        }
        TreeNode findChild = ((TreeNode) this.clearcutService).findChild(valueOf.intValue());
        // Throws early if no child was found.
        findChild.getClass();
        if (findChild == ((TreeNode) this.clearcutService)) {
            return;
        }
        AnalyticsLogger.flush();
        TreeNode treeNode = (TreeNode) this.clearcutService;
        if (treeNode != null) {
            treeNode.detachChild(valueOf, findChild);
        }
        TreeNode treeNode2 = (TreeNode) this.clearcutService;
        this.clearcutService = findChild;
        findChild.attachChild(valueOf, treeNode2);
    }

    /**
     * The first handler that accepts the URI and does not throw wins, so list order sets priority.
     * A handler that throws clears active, and the search goes on.
     */
    public final boolean handleUri(Context context, String str, List list) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Uri uri = Uri.parse(str);
        boolean handled = false;
        for (UriHandler uriHandler : (ArrayList<UriHandler>) this.clearcutService) {
            if (uriHandler.accepts(uri)) {
                try {
                    uriHandler.handle(context, uri, this, this);
                    if (this.active) {
                        // context must be an Activity whenever active is set.
                        new s0_2((Activity) context).r(list);
                    }
                    handled = true;
                    break;
                } catch (UriHandlerException e) {
                    e.getMessage();
                    this.active = false;
                }
            }
        }
        return handled;
    }

    /**
     * When inactive and not forced, the work runs inline, and active marks it as busy meanwhile.
     * Otherwise it is posted as message 1 to the main-looper Handler.
     */
    public final synchronized void recycle(AdConfigLoader adConfigLoader, boolean forcePost) {
        if (!this.active && !forcePost) {
            this.active = true;
            adConfigLoader.recycle();
            this.active = false;
            return;
        }
        ((Handler) this.clearcutService).obtainMessage(1, adConfigLoader).sendToTarget();
    }

    public GassClearcutClient(boolean active, Float value) {
        this.active = active;
        this.clearcutService = value;
    }

    public GassClearcutClient(int i) {
        switch (i) {
            case 1:
                this.clearcutService = new Handler(Looper.getMainLooper(), new NetworkClient());
                return;
            default:
                this.active = false;
                ArrayList arrayList = new ArrayList();
                this.clearcutService = arrayList;
                // Handlers 0 to 3 are tried in this order.
                arrayList.add(new UriHandler(0));
                ((ArrayList) this.clearcutService).add(new UriHandler(1));
                ((ArrayList) this.clearcutService).add(new UriHandler(2));
                ((ArrayList) this.clearcutService).add(new UriHandler(3));
                return;
        }
    }

    public GassClearcutClient() {
    }
}
