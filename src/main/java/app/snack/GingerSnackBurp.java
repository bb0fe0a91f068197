/*
 * Plays one of three snack reactions chosen by variant: 0 loads gingerSnackBurp, 1 loads
 * gingerSnackFart, and any other value loads gingerSnackRejectNo. Each plays the whole animation
 * and, when frame 0 ends, plays a random sound from snackNames.
 */
package app.snack;

import app.animation3.PlaybackTask;

import java.util.Random;

public final class GingerSnackBurp extends PlaybackTask {
   public Random random;
   public String[] snackNames;
   /**
    * Fixed at construction, so an instance always plays the same reaction.
    */
   public final int variant;

   public GingerSnackBurp(int variant) {
      this.variant = variant;
   }

   @Override
   public final void onStart() {
      switch (variant) {
         case 0: {
            this.loadAnimation("gingerSnackBurp");
            this.playAll();
            break;
         }
         case 1: {
            this.loadAnimation("gingerSnackFart");
            this.playAll();
            break;
         }
         default: {
            this.loadAnimation("gingerSnackRejectNo");
            this.playAll();
         }
      }
   }

   @Override
   public final void onFrameEnd(int frame) {
      switch (variant) {
         case 0: {
            super.onFrameEnd(frame);
            if (frame == 0) {
               // Variant 0 draws from the first three snackNames entries and the others from the
               // first two. Both random and snackNames must be set before frame 0 ends.
               int index = this.random.nextInt(3);
               this.playFile(this.snackNames[index]);
            }
            break;
         }
         case 1: {
            super.onFrameEnd(frame);
            if (frame == 0) {
               int index = this.random.nextInt(2);
               this.playFile(this.snackNames[index]);
            }
            break;
         }
         default: {
            super.onFrameEnd(frame);
            if (frame == 0) {
               int index = this.random.nextInt(2);
               this.playFile(this.snackNames[index]);
            }
         }
      }
   }
}
