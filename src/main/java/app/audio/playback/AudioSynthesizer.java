/*
 * Builds a sample request and a frame sequence from the pitch shifter's buffered output and lets
 * another thread wait until this is done. onStart runs synthesizeSamples on the calling thread,
 * then notifies this object's monitor; execute, which is synchronized, waits on that monitor while
 * visible, and onPrepare notifies it too. synthesizeSamples reads the shifter of the shared
 * SurfaceRenderer instance, copies and normalises its samples into result, resets the shifter,
 * then adds one frame per block of samples, each chosen from that block's pitch, and attaches
 * result to the first frame.
 */
package app.audio.playback;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import java.util.Arrays;

import app.animation3.PlaybackTask;
import app.clip.SurfaceRenderer;
import app.audio.pitch.PitchShifter;
import app.sound.ResourceRequest;

public final class AudioSynthesizer extends PlaybackTask implements SynthesisCallback {
   /**
    * Sample request built by the latest synthesizeSamples run; null until the first one.
    */
   public ResourceRequest result;
   public final s0_2 config;
   /**
    * Frame number from the most recent onFrameEnd call.
    */
   public int lastValue;

   public AudioSynthesizer(s0_2 cfg) {
      this.config = cfg;
      this.priority = 40;
   }

   @Override
   public final void onPrepare() {
      // Wakes a thread blocked in execute, which waits on this same monitor.
      synchronized (this) {
         this.notify();
      }
   }

   @Override
   public final void onFrameEnd(int frame) {
      super.onFrameEnd(frame);
      this.lastValue = frame;
   }

   @Override
   public final void onStart() {
      // Samples and frames are built before the notify, so a thread released from execute finds
      // result already set.
      this.synthesizeSamples();
      synchronized (this) {
         this.notify();
      }
   }

   @Override
   public final void registerFrame() {
      super.registerFrame();
   }

   @Override
   public final synchronized void execute() {
      // Blocks the calling thread while visible until onStart or onPrepare notifies; an interrupt
      // also ends the wait and leaves the thread's interrupt flag set.
      super.logState();
      if (this.visible) {
         try {
            this.wait();
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
      }

   }

   public final void synthesizeSamples() {
      SurfaceRenderer renderer = SurfaceRenderer.getInstance();
      // Pitches are copied here because the shifter is reset further down, after its samples have
      // been read.
      int[] pitches = (int[]) renderer.renderThread.pitchShifter.blockPitches.clone();
      PitchShifter shifter = renderer.renderThread.pitchShifter;
      int processed = shifter.processedSamples;
      short[] samples = new short[processed];
      double playbackRate = GingersBirthdayApplication.appContext.volumeLevel;
      // The target is divided by the playback rate and written back: targetSamples 300 at rate 1.5
      // becomes 200.
      int target = (int) (shifter.targetSamples / (playbackRate * 1.0));
      shifter.targetSamples = target;
      int count;
      collect: {
         int available;
         if (target > 0) {
            // The last target samples are left out: with 1000 processed and target 200, available
            // is 800; a target above the processed count yields no samples at all.
            available = processed - target;
            if (available < 0) {
               count = 0;
               break collect;
            }
         } else {
            available = processed;
         }

         if (available > 0) {
            if (available > processed) {
               count = processed;
            } else {
               count = available;
            }

            int index = 0;
            for (int i = 0; i < count; ++i) {
               int value;
               if (index >= 0 && index <= available) {
                  value = shifter.inputBuffer[index];
               } else {
                  value = 0;
               }

               // Normalise against the peak level and scale to the output range
               short peak = shifter.peakLevel;
               // With peak 20000, a value of 10000 becomes 12500 and 30000 clamps to 25000; when
               // the peak is 0 the raw value is kept.
               if (peak != 0) {
                  float level = (float) value / peak;
                  if (level > 1.0F) {
                     level = 1.0F;
                  }

                  if (level < -1.0F) {
                     level = -1.0F;
                  }

                  value = (int) (level * 25000.0F);
               }

               samples[i] = (short) ((int) ((float) value * 1.0F));
               ++index;
            }
         } else {
            count = 0;
         }
      }

      // Shrinks the array to the copied count so no unfilled trailing slots are passed on.
      if (count < processed) {
         short[] trimmed = new short[count];
         System.arraycopy(samples, 0, trimmed, 0, count);
         samples = trimmed;
      }

      renderer.renderThread.pitchShifter.reset();
      int length = samples.length;
      ResourceRequest request = new ResourceRequest();
      request.sampleCount = length;
      if (length == 0) {
         request.samples = samples;
      } else {
         request.samples = (short[]) samples.clone();
      }

      short[] buffer = request.samples;
      if (length < buffer.length) {
         Arrays.fill(buffer, length, buffer.length, (short) 0);
      }

      this.result = request;
      int sampleCount = samples.length;
      String animationName = (String) this.config.c_3;
      this.loadAnimation(animationName);

      // Map each block's pitch value to a frame index (0..15); low values get a random frame from 1 to 4
      for (int block = 0; block < sampleCount / (GingersBirthdayApplication.displayWidth / 10); ++block) {
         // Blocks past the end of the cloned pitch array reuse its last entry; the block count is
         // the sample count divided by a tenth of the display width, so 800 samples at width 1080
         // give 7 blocks.
         int pitch = pitches[block >= pitches.length ? pitches.length - 1 : block];
         int frame;
         // Pitch 6000 gives frame 5 and pitch 20000 gives 9976/4400 + 10 = 12; anything from 4000
         // up maps to at least 3, so only pitches under 4000 take the random frame below.
         if (pitch < 4000) {
            frame = 0;
         } else if (pitch < 10024) {
            frame = Math.abs(pitch) / 1024;
         } else {
            frame = (Math.abs(pitch) - 10024) / 4400 + 10;
            if (frame > 15) {
               frame = 15;
            }
         }

         if (frame < 3) {
            frame = SurfaceRenderer.getInstance().random.nextInt(4) + 1;
         }

         this.addFrameRange(frame, frame);
      }

      // The first frame carries the sample request; when no block was counted, no frame is added
      // and result stays unattached.
      if (!this.frames.isEmpty()) {
         this.getFrame(0).source = this.result;
      }
   }
}
