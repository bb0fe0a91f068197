/*
 * Plays one frame, picked by level, of the animation named by tag, rewinding to frame 0 after each
 * pass until a random limit is reached; when playback finishes, onFinished posts a TaskRunnable
 * for this task to the application's UI handler.
 */
package app.audio.playback;

import java.util.Random;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import app.animation3.PlaybackTask;
import app.task2.TreeNode;
import sources.SoundSource;
import app.packages.TaskRunnable;

public final class RepeatingSoundTask extends PlaybackTask {
   public final SoundSource source;
   public final TreeNode target;
   public final String tag;
   public final int level;
   public int maxRetries;
   public int retryCount;

   public RepeatingSoundTask(SoundSource source, TreeNode target, String tag, int level) {
      this.maxRetries = 15;
      this.retryCount = 0;
      this.source = source;
      this.target = target;
      this.tag = tag;
      this.level = level;
      this.enabled = false;
      this.priority = 10;
      // Replaces the 15 set above with a random limit from 15 to 30 inclusive.
      this.maxRetries = (new Random()).nextInt(16) + 15;
   }

   @Override
   public final void onFrameEnd(int frame) {
      super.onFrameEnd(frame);
      ++this.retryCount;
      // With maxRetries 20, the 20th frame end finds retryCount at 20 and stops rewinding, so the
      // frame plays 20 times in all.
      if (this.retryCount < this.maxRetries) {
         this.seekTo(0, true);
      }

   }

   @Override
   public final void onStart() {
      this.loadAnimation(this.tag);
      int frame = this.level;
      this.addFrameRange(frame, frame);
   }

   @Override
   public final void onFinished() {
      TaskRunnable runnable = new TaskRunnable(this, 26);
      GingersBirthdayApplication.appContext.uiHandler.post(runnable);
   }
}
