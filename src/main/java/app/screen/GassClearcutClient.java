package app.screen;

import app.billing4.AnalyticsLogger;
import sources.SoundSource;
import app.task2.TreeNode;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;


import java.util.ArrayList;
import java.util.List;

/**
 * clearcutService holds a different type depending on the constructor: the current state (a
 * TreeNode) or a Float. Each method casts it to the type it expects, so calling one on an instance
 * built another way throws ClassCastException.
 */
public final class GassClearcutClient implements SoundSource {
    public static GassClearcutClient instance;
    public Object clearcutService;
    public boolean active;

    // Left out: the roles that nothing creates, each a library's own internals naming classes no
    // file holds: Play services' GASS clearcut client (the H2_2 constructor, create), the URI
    // handler list (constructor kind 0, handleUri) and the resource recycler (kind 1, recycle).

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

    public GassClearcutClient(boolean active, Float value) {
        this.active = active;
        this.clearcutService = value;
    }

    public GassClearcutClient() {
    }
}
