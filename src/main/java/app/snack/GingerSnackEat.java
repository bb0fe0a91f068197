/*
 * Plays the gingerSnackEat animation and steers it at each frame end from public volatile flags
 * and a stage that other code sets. Frames 0 to 2 are reached by stage seeks, and frame 6 plays an
 * eating sound. When playback finishes, it posts ActionRunnable(2) to the application's UI
 * handler.
 */
package app.snack;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import java.util.Random;

import app.actions.ActionRunnable;
import app.animation3.PlaybackTask;

public final class GingerSnackEat extends PlaybackTask {
   public String[] eatSounds;
   public String[] introSounds;
   public volatile boolean ateRecently;
   public volatile long lastEatTime;
   public volatile boolean active3;
   public volatile boolean startRequested;
   public Random random;
   public volatile boolean waiting;
   public volatile boolean pendingEat;
   public volatile boolean rejectPending;
   public volatile int stage;

   public GingerSnackEat() {
   }

   @Override
   public final void onStart() {
      this.loadAnimation("gingerSnackEat");
      this.playAll();
      // A pending stage is resumed unless stage is -1; ateRecently, checked next, overrides it
      // with frame 6.
      if (this.pendingEat && this.stage != -1) {
         this.seekTo(this.stage, true);
      }

      if (this.ateRecently) {
         this.seekTo(6, true);
         this.ateRecently = false;
      }

   }

   @Override
   public final void onFinished() {
      GingersBirthdayApplication.appContext.uiHandler.post(new ActionRunnable(2));
   }

   @Override
   public final void onFrameEnd(int frame) {
      super.onFrameEnd(frame);
      // A new start plays one of two intro sounds and opens a 200 ms window for advancing the
      // stage.
      if (this.startRequested) {
         int burpIndex = this.random.nextInt(2);
         this.playFile(this.introSounds[burpIndex]);
         this.lastEatTime = System.currentTimeMillis();
         this.active3 = true;
         this.startRequested = false;
      }

      if (this.active3 && System.currentTimeMillis() - this.lastEatTime < 200L) {
         ++this.stage;
         // Stage grows by one per frame end and is capped at 2: -1 becomes 0, then 1, then 2, and
         // then stays 2.
         if (this.stage > 2) {
            this.stage = 2;
         }

         this.seekTo(this.stage, false);
      } else {
         // Once the 200 ms window has passed, active3 is cleared, so later frames skip the stage
         // ramp until the next start.
         this.active3 = false;
         if (this.ateRecently && frame < 6) {
            this.seekTo(6, true);
            this.ateRecently = false;
            return;
         }

         if (this.rejectPending) {
            this.waiting = false;
         }

         // A reject applies only between frames 2 and 5, where it jumps to 6. Elsewhere it stays
         // pending, though waiting has already been cleared.
         if (this.rejectPending && frame >= 2 && frame < 6) {
            this.rejectPending = false;
            this.seekTo(6, true);
         }

         // While waiting, playback holds at the pending stage, or on frame 2 when no stage is
         // pending. Otherwise frame 6 plays one of three eating sounds, so eatSounds needs at
         // least three entries.
         if (this.waiting && this.pendingEat && this.stage != -1) {
            this.seekTo(this.stage, false);
         } else if (this.waiting && frame == 2) {
            this.seekTo(2, false);
         } else if (frame == 6) {
            int eatIndex = this.random.nextInt(3);
            this.playFile(this.eatSounds[eatIndex]);
         }
      }

   }
}
