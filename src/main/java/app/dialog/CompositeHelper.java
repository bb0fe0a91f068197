package app.dialog;

import app.screen3.FullscreenDialogStrategy;
import app.screen3.FullscreenStrategy;
import app.screen3.OrientationLock;
import app.screen3.PlayerFullscreenStrategy;
import app.screen3.RecyclerFullscreenStrategy;
import app.screen3.SystemUiHider;
import app.screen3.SystemUiVisibilityListener;
import app.helpers.CallbackTask;
import app.immersive.FullscreenKeyDialog;
import app.immersive.ImmersiveController;
import app.packages.TaskRunnable;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;

/**
 * One class serves many roles, told apart by the kind value; createTracker builds a player's
 * fullscreen handling.
 */
public class CompositeHelper {
    public final int kind;

    public CompositeHelper(int kind) {
        this.kind = kind;
    }

    // Left out: the parts that are libraries' own internals, which nothing calls or creates (kinds 1, 3, 4, 6, 7, 8 and 24 and the interfaces they serve): fastjson's java.sql date codecs and collection factories, Glide's no-op bitmap pool, memory and disk caches, URL loader factory and video frame source, kotlinx SharingStarted.Eagerly, Volley's HttpURLConnection stack (fetchUrl, toHeaders) and Play services' signature verifier (init, matchSignature, isTrustedPackage).

    /**
     * Builds the UI hider, the orientation lock and a fullscreen strategy. The strategy is chosen
     * by the nearest enclosing scrolling container of the view.
     */
    public ImmersiveController createTracker(Activity activity, Handler handler, Lifecycle callback, View view, FullscreenKeyDialog keyHandler) {
        View decorView = keyHandler.getWindow().getDecorView();
        SystemUiHider uiHider = new SystemUiHider();
        uiHider.hideRunnable = new TaskRunnable(uiHider, 11);
        uiHider.handler = handler;
        uiHider.view = decorView;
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
        controller.barState = fullscreenStrategy;
        controller.visibilityHost = orientationLock;
        controller.viewHolder = uiHider;
        return controller;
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
