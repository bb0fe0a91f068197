/*
 * Plays the gingerSnackReject animation. While pending is set and stage is not -1, it seeks to
 * stage at start and after every frame, holding playback there.
 */
package app.snack;

import app.animation3.PlaybackTask;

public final class GingerSnackReject extends PlaybackTask {
   public volatile boolean pending;
   public volatile int stage;

   public GingerSnackReject() {
   }

   @Override
   public final void onStart() {
      this.loadAnimation("gingerSnackReject");
      this.playAll();
      if (this.pending && this.stage != -1) {
         this.seekTo(this.stage, true);
      }

   }

   @Override
   public final void onFrameEnd(int frame) {
      super.onFrameEnd(frame);
      if (this.pending && this.stage != -1) {
         this.seekTo(this.stage, true);
      }

   }
}
