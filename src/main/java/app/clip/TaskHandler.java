/*
 * Keeps at most one TaskThread current and starts it as a thread. A task arriving by message
 * either yields to a current task of strictly higher priority or cancels it. It then becomes
 * current, adopts the pending AnimationTasks as children and is started. finish frees the slot
 * only for the current task; an AnimationTask is instead dropped to the lowest priority and posted
 * to the main thread in a UiTask. All three methods synchronize on the handler.
 */
package app.clip;

import android.os.Handler;
import android.os.Message;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import app.ads10.UiTask;
import app.animation3.AnimationTask;
import app.animation3.TaskThread;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.sound.Playback;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskHandler extends Handler {
    public TaskThread current;
    public final Logger logger = LoggerFactory.getLogger("MessageHandler");
    /**
     * AnimationTasks waiting to be attached to the next AnimationTask that becomes current.
     */
    public final ArrayList pending = new ArrayList();

    public final synchronized boolean isCurrent(TaskThread task) {
        return task == this.current;
    }

    public final synchronized void finish(TaskThread task) {
        if (this.current != task) {
            return;
        }
        if (!(task instanceof AnimationTask)) {
            this.current = null;
            this.pending.clear();
            return;
        }
        task.priority = Integer.MIN_VALUE;
        Handler handler = GingersBirthdayApplication.appContext.mainHandler;
        handler.post(new UiTask(1, this, task));
    }

    @Override
    public final synchronized void handleMessage(Message message) {
        TaskThread task = (TaskThread) message.obj;
        if (task == null) {
            return;
        }
        if (this.current == task) {
            return;
        }
        task.taskQueue = this;
        TaskThread task2 = this.current;
        if (task2 != null) {
            // A running task with higher priority keeps the queue
            if (task2.priority > task.priority) {
                // The newcomer is prepared and woken but never becomes current; at equal priority,
                // the newcomer replaces the running task.
                task.onPrepare();
                synchronized (task) {
                    task.notify();
                }
                return;
            }
            task2.cancel();
            task.cancelLinked(this.current);
        }
        this.current = task;
        if ((task instanceof AnimationTask) && !this.pending.isEmpty()) {
            Iterator it = this.pending.iterator();
            while (it.hasNext()) {
                ((AnimationTask) this.current).addChild((AnimationTask) it.next());
            }
            this.pending.clear();
        }
        Playback playback = SurfaceRenderer.getInstance().renderThread;
        task.callback = playback;
        if (playback != null && !task.enabled) {
            playback.stopPlayback();
        }
        if (GingersBirthdayApplication.isPlaying) {
            task.setName(task.getClass().getSimpleName());
        }
        // An IdleTask or an already running thread is not started, only passed to finish.
        if ((task instanceof IdleTask) || task.isAlive()) {
            finish(task);
            return;
        }
        try {
            task.start();
        } catch (IllegalThreadStateException e) {
            // A thread can be started only once; a failure is only recorded as an error-reporting
            // breadcrumb.
            FelisErrorReporting.reportBreadcrumb(this.logger.getName(),
                    "Could not start a new task, IllegalThreadStateException. Task state: " + task.getState());
        }
    }
}
