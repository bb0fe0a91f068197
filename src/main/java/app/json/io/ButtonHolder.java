package app.json.io;

import android.view.View;
import android.widget.RelativeLayout;

import app.billing4.Insets2;
import app.gesture2.GestureView;
import app.gesture2.TouchDispatcher;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Routes the game screen's touches. The scenes' buttons get their touch listeners by view id
 * (register, bindButton); the gesture views (head, body, whistle, ...) are laid over the game
 * area at their design rects and get each pointer through one TouchDispatcher. client is the
 * scene tree that the listeners hand their action codes to.
 */
public final class ButtonHolder {
    public final Object client;
    public final RelativeLayout rootLayout;
    /** The views that have a listener from register, in registration order. */
    public final Object touchViews;
    /** The dispatcher of the gesture views; also the lock around changes to them. */
    public final Object lock;
    private final ArrayList<GestureView> gestureViews;

    public ButtonHolder(Object client, RelativeLayout container) {
        this.client = client;
        this.rootLayout = container;
        this.touchViews = new LinkedList<View>();
        this.gestureViews = new ArrayList<>();
        TouchDispatcher dispatcher = new TouchDispatcher(this.gestureViews);
        this.lock = dispatcher;
        container.setOnTouchListener(dispatcher);
    }

    /** Gives the activity's view with this id the listener, and keeps it in touchViews. */
    public final void register(int viewId, View.OnTouchListener listener) {
        View view = GingersBirthdayApplication.appContext.findViewById(viewId);
        view.setOnTouchListener(listener);
        ((LinkedList<View>) this.touchViews).add(view);
    }

    public final void bindButton(int viewId, View.OnTouchListener listener) {
        register(viewId, listener);
    }

    /** The touch layer shows and takes touches again when a scene enters (show/enable, restore/refresh). */
    public final void show() {
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    public final void enable() {
        this.rootLayout.setEnabled(true);
    }

    public final void restore() {
        this.rootLayout.setOnTouchListener((View.OnTouchListener) this.lock);
    }

    public final void refresh() {
        this.rootLayout.requestLayout();
    }

    /** Lays the gesture view over the game area at the design rect; later views are on top. */
    public final void addGestureView(GestureView view, Insets2 rect) {
        this.rootLayout.addView(view, new RelativeLayout.LayoutParams(0, 0));
        view.setGeom(rect);
        synchronized (this.lock) {
            this.gestureViews.add(view);
        }
    }
}
