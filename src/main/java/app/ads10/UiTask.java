/*
 * Runnable whose action picks the work. Action 0 empties the application's image view, recycles
 * the activity's background bitmap and wakes a thread waiting on the argument. Action 1 passes the
 * task handler's current task on, but only while it is still current. Any other action does
 * nothing.
 */
package app.ads10;


import app.animation3.AnimationTask;
import app.animation3.TaskThread;
import app.clip.TaskHandler;
import app.screen.GassClearcutClient;
import app.task2.TreeNode;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import org.slf4j.Logger;

public final class UiTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public UiTask(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.argument = obj2;
    }

    private final void processCurrentTask() {
        synchronized (this.target) {
            // The check runs under the handler's monitor, so a thread that is no longer the
            // handler's current one is ignored and current cannot change mid-check.
            if (this.argument != ((TaskHandler) this.target).current) {
                return;
            }
            TreeNode treeNode = (TreeNode) GassClearcutClient.getInstance().clearcutService;
            // With no clearcut service node, the pending work is cleared and current is set to
            // null.
            if (treeNode != null) {
                // An active thread sends message 0 carrying the node's event sink. An inactive one
                // sends nothing.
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
                // The view drops the bitmap before it is recycled, so the view never draws a
                // recycled bitmap.
                GingersBirthdayApplication.imageView.setImageBitmap(null);
                ((GameActivityBase) this.target).backgroundBitmap.recycle();
                // notify needs the monitor held. A thread waiting on the same object resumes only
                // after the bitmap is freed.
                synchronized (this.argument) {
                    this.argument.notify();
                }
                return;
            case 1:
                processCurrentTask();
                return;
            // Cases 2, 3, 4 and the default (text watchers and a dropdown's popup state handed between app.autoresize's WatcherHolder/WatcherSource/PopupWatcher/PopupHost/TextWatcherHost, Material's end-icon pattern) deleted: nothing creates these kinds and no file holds those classes.
        }
    }
}
