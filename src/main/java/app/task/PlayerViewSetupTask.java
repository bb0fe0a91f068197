/*
 * Runs the deferred tail of player assembly on the looper of the handler it is posted to. It
 * updates or creates the immersive fullscreen listener kept by the BillingConnection, then hands
 * the finished controller to each non-null plugin.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.jwplayer.pub.view.JWPlayerView;

import app.animation.PlayerController;
import app.billing7.BillingConnection;
import app.dialog.CompositeHelper;
import app.immersive.FullscreenKeyDialog;
import app.immersive.ImmersiveListener;
import app.plugin.PlayerPlugin;

import java.util.ArrayList;

// Applies the layout and fullscreen handling on the UI thread, then hands the controller to every plugin.
public final class PlayerViewSetupTask implements Runnable {
    /**
     * Every field is set once in the constructor and run uses all seven, so one task carries the
     * exact objects of a single assembly.
     */
    public final PlayerController controller;
    public final JWPlayerView playerView;
    public final Handler handler;
    public final BillingConnection holder;
    public final LifecycleOwner lifecycleOwner;
    public final ArrayList plugins;
    public final Context context;

    public PlayerViewSetupTask(BillingConnection holder, JWPlayerView playerView, Context context, Handler handler, LifecycleOwner lifecycleOwner, ArrayList plugins, PlayerController controller) {
        this.holder = holder;
        this.playerView = playerView;
        this.context = context;
        this.handler = handler;
        this.lifecycleOwner = lifecycleOwner;
        this.plugins = plugins;
        this.controller = controller;
    }

    @Override
    public final void run() {
        View view = this.playerView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        BillingConnection billingConnection = this.holder;
        // The holder keeps the immersive listener; one that already exists is only
        // told the view's current layout params.
        ImmersiveListener immersiveListener = (ImmersiveListener) billingConnection.getImmersiveListener();
        if (immersiveListener != null) {
            immersiveListener.onLayoutChanged(layoutParams);
        }
        // Creation needs both an empty listener slot and an Activity context; any other Context
        // leaves the slot empty.
        if (((ImmersiveListener) billingConnection.getImmersiveListener()) == null) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The tracker comes from a second CompositeHelper wrapping this one. It uses the
                // activity, the handler, the lifecycle, the view and a key dialog bound to the
                // view's own context.
                CompositeHelper baseFactory = new CompositeHelper(false);
                CompositeHelper factory = new CompositeHelper(baseFactory);
                FullscreenKeyDialog fullscreenKeyDialog = new FullscreenKeyDialog(activity, view.getContext());
                Lifecycle lifecycle = this.lifecycleOwner.getLifecycle();
                billingConnection.setImmersiveListener(factory.createTracker(activity, this.handler, lifecycle, view, fullscreenKeyDialog));
            }
        }
        // The raw list is cast to ArrayList<PlayerPlugin>, and null entries, such as a null ad
        // plugin, are skipped.
        for (PlayerPlugin plugin : (ArrayList<PlayerPlugin>) this.plugins) {
            if (plugin != null) {
                plugin.onPlayerCreated(this.controller);
            }
        }
    }
}
