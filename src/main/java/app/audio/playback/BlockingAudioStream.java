/*
 * Puts the shared clip recorder into a paused state when started and wakes one waiter on
 * readyCondition each time a frame registers. onStart sets the pause under the recorder's own
 * monitor, then loads the animation whose name it reads from config with a single frame 0;
 * registerFrame and cancel both call accumulatePause on that same recorder.
 */
package app.audio.playback;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.animation3.AnimationTask;
import app.clip.ClipRecorder;
import app.clip.SurfaceRenderer;

public final class BlockingAudioStream extends AnimationTask {
   public final ReentrantLock lock = new ReentrantLock();
   public final Condition readyCondition = this.lock.newCondition();
   public final s0_2 config;

   public BlockingAudioStream(s0_2 cfg) {
      this.config = cfg;
      this.priority = 40;
      this.enabled = false;
      this.active = false;
      this.loop = false;
   }

   @Override
   public final void cancel() {
      this.cancelled = true;
      SurfaceRenderer.getInstance().listener.accumulatePause();
   }

   @Override
   public final void onStart() {
      ClipRecorder recorder = SurfaceRenderer.getInstance().listener;
      synchronized (recorder) {
         // Only the first start of a pause records its time and clears the segment list; a
         // recorder already paused keeps its earlier pauseStart.
         if (!recorder.paused) {
            recorder.paused = true;
            recorder.pauseStart = System.currentTimeMillis();
            recorder.pausedSegments = new LinkedList<>();
         }
      }
      String animationName = (String) this.config.d;
      this.loadAnimation(animationName);
      this.addFrameRange(0, 0);
      this.firstFrame = 0;
      this.lastFrame = 1;
   }

   @Override
   public final void registerFrame() {
      super.registerFrame();
      SurfaceRenderer.getInstance().listener.accumulatePause();
      ReentrantLock lock = this.lock;
      // Condition.signal must be called while holding its lock, otherwise it throws
      // IllegalMonitorStateException.
      lock.lock();

      // Wake up a thread waiting on readyCondition
      try {
         this.readyCondition.signal();
      } finally {
         lock.unlock();
      }

   }
}
