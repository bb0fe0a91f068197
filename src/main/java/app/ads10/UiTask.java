package app.ads10;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import app.animation3.AnimationTask;
import app.animation3.TaskThread;
import app.autoresize.AutoResizeTextWatcher;
import app.autoresize.PopupHost;
import app.autoresize.PopupWatcher;
import app.autoresize.TextWatcherHost;
import app.autoresize.WatcherHolder;
import app.autoresize.WatcherSource;
import app.clip.TaskHandler;
import app.screen.GassClearcutClient;
import app.task2.TreeNode;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import org.slf4j.Logger;

/**
 * The action selects the job. Target and argument are cast to different types per action, so they
 * must match it.
 */
public final class UiTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public UiTask(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Proceeds only while argument is still the handler's current task. All work runs under the
     * handler's lock.
     */
    private final void processCurrentTask() {
        synchronized (this.target) {
            if (this.argument != ((TaskHandler) this.target).current) {
                return;
            }
            TreeNode treeNode = (TreeNode) GassClearcutClient.getInstance().clearcutService;
            // Without a TreeNode, the pending queue is cleared and the current task is dropped.
            if (treeNode != null) {
                // Only an active thread sends the event sink as message 0. An inactive one sends
                // nothing.
                if (((TaskThread) this.argument).active) {
                    Logger logger = ((TaskHandler) this.target).logger;
                    AnimationTask animationTask = treeNode.getEventSink();
                    ((TaskHandler) this.target).sendMessage(((TaskHandler) this.target).obtainMessage(0, animationTask));
                } else {
                    Logger logger = ((TaskHandler) this.target).logger;
                }
            } else {
                ((TaskHandler) this.target).pending.clear();
                ((TaskHandler) this.target).current = null;
                return;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The image view is cleared before the bitmap is recycled, so it never draws a
                // recycled bitmap.
                GingersBirthdayApplication.imageView.setImageBitmap(null);
                ((GameActivityBase) this.target).backgroundBitmap.recycle();
                // Wakes a thread waiting on argument once the bitmap is released. notify needs the
                // monitor, hence the synchronized block.
                synchronized (this.argument) {
                    this.argument.notify();
                }
                return;
            case 1:
                processCurrentTask();
                return;
            case 2:
                AutoResizeTextWatcher autoResizeTextWatcher = ((WatcherSource) ((WatcherHolder) this.target).holder).watcher;
                ((EditText) this.argument).removeTextChangedListener(autoResizeTextWatcher);
                return;
            case 3:
                // The host is notified before popupShowing is stored, so during the callback the
                // field still holds the old value.
                boolean isPopupShowing = ((AutoCompleteTextView) this.argument).isPopupShowing();
                PopupWatcher popupWatcher = (PopupWatcher) this.target;
                ((PopupHost) popupWatcher.host).onPopupShowingChanged(isPopupShowing);
                ((PopupHost) popupWatcher.host).popupShowing = isPopupShowing;
                return;
            case 4:
                PopupWatcher popupWatcher2 = ((PopupHost) ((WatcherHolder) this.target).holder).watcher;
                ((AutoCompleteTextView) this.argument).removeTextChangedListener(popupWatcher2);
                return;
            default:
                PopupWatcher popupWatcher3 = ((TextWatcherHost) ((WatcherHolder) this.target).holder).watcher;
                ((EditText) this.argument).removeTextChangedListener(popupWatcher3);
                return;
        }
    }
}
