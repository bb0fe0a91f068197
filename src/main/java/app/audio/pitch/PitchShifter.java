/*
 * Watches a stream of 16-bit sample chunks for loud input, passes what follows through a native
 * pitch processor, and turns the result into coarse per-hop loudness values. processInput keeps a
 * five-chunk running peak average as the background level and sets triggered once a chunk is loud
 * enough. From then on it scales samples into floatInput, runs the processor, and clips its float
 * output back to shorts. After enough consecutive quiet chunks, or when floatInput runs out of
 * room, calibrated is set, the output is copied into inputBuffer, and updateBlockPitches fills
 * blockPitches. reset returns all of this, native state included, to the untriggered start.
 */
package app.audio.pitch;

import com.bumptech.glide.c;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.zynaptiq.ZtxAndroidProcessorJNI;
import com.zynaptiq.ZtxProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public final class PitchShifter {
   /**
    * Write position in floatInput for the next triggered chunk; it is held at 0 while untriggered,
    * so the first loud chunk lands at index 0.
    */
   public volatile int inputPos = 0;
   public final int blockSize;
   public final short[] inputBuffer;
   public final float[] floatInput;
   public final float[] floatOutput;
   public int outputCount = 0;
   public final short[] outputBuffer;
   public boolean calibrated;
   public boolean triggered;
   public int frameCount;
   public int sampleTotal;
   public final int hopSize;
   public final ZtxProcessor processor;
   public int computedUpTo;
   /**
    * One level per hop of processed output; -1 marks an entry still to be computed.
    */
   public int[] blockPitches;
   public short peakLevel;
   public final ClassFileReader helper;
   public ArrayList savedBlocks;
   public int callCount;
   public int targetSamples;
   public int processedSamples = 0;
   public short avgLevel;
   public int quietFrameLimit = 5;
   public double targetRatio = 0.2;
   /**
    * Sliding window of the last five chunk peaks, oldest first; avgLevel is their integer mean.
    */
   public final int[] recentPeaks = new int[5];
   public final int maxBlocks;

   public PitchShifter(c config, int maxSamples, int blockSize) {
      this.blockSize = blockSize;
      // Example: blockSize 1024 gives 30720-sample short and float output buffers, a 15360-sample
      // float input and hopSize 102; with maxSamples 44100, maxBlocks is 430.
      int bufferSize = blockSize * 30;
      this.inputBuffer = new short[bufferSize];
      this.floatInput = new float[blockSize * 15];
      this.floatOutput = new float[bufferSize];
      this.outputBuffer = new short[bufferSize];
      this.hopSize = blockSize / 10;
      long nativeHandle = ZtxAndroidProcessorJNI.new_ZtxProcessor();
      long basePointer = ZtxAndroidProcessorJNI.ZtxProcessor_SWIGUpcast(nativeHandle);
      ZtxProcessor ztxProcessor = new ZtxProcessor();
      ztxProcessor.b = true;
      ztxProcessor.a = basePointer;
      ztxProcessor.c = nativeHandle;
      this.processor = ztxProcessor;
      ZtxAndroidProcessorJNI.ZtxProcessor_Init(nativeHandle, this.processor, blockSize, 1);
      // A null config fails here at once with a NullPointerException.
      config.getClass();
      ZtxAndroidProcessorJNI.ZtxProcessor_SetPitchProperties(this.processor.c, this.processor, 1.0F, 1.75F, 1.15F);
      this.helper = new ClassFileReader(this);
      this.maxBlocks = maxSamples * 10 / blockSize;
      this.blockPitches = new int[this.maxBlocks];
      // reset runs only after helper and blockPitches exist, because it fills blockPitches with -1
      // and rebuilds the helper's lists.
      this.reset();

      // recentPeaks is zeroed here but not in reset, so peaks from before a reset still feed the
      // first averages after it.
      for(int index = 0; index < 5; ++index) {
         this.recentPeaks[index] = 0;
      }

      this.savedBlocks = new ArrayList(150);
      GingersBirthdayApplication.appContext.getClass();
   }

   public final synchronized void processInput(short[] samples, int count) {
      // callCount counts calls since the last reset; the first untriggered call only seeds the
      // background level.
      int calls = ++this.callCount;
      short[] block = samples;
      if (this.triggered) {
         if (!this.calibrated) {
            // Samples still clearly above the background level keep the recording going
            short threshold = (short)(int)((double)this.avgLevel * 1.2D);
            // The threshold is the larger of 1.2 times the background and background plus 1000:
            // avgLevel 3000 gives max(3600, 4000) = 4000.
            if (threshold < this.avgLevel + 1000) {
               threshold = (short)(this.avgLevel + 1000);
            }

            int loudSamples = 0;
            for(int index = 0; index < count; ++index) {
               if (Math.abs((int)samples[index]) > threshold) {
                  ++loudSamples;
               }
            }

            // A chunk with fewer than 20 samples over the threshold is quiet, and a loud chunk
            // zeroes both counters, so quiet chunks must run consecutively; after quietFrameLimit
            // of them, targetSamples is targetRatio of those samples, e.g. 5 × 1024 = 5120 × 0.2 =
            // 1024.
            if (loudSamples < 20) {
               int frames = ++this.frameCount;
               int total = this.sampleTotal += count;
               if (frames >= this.quietFrameLimit) {
                  this.calibrated = true;
                  this.targetSamples = (int)((double)total * this.targetRatio);
               }

               // The first quiet chunk of a run stays out of the peak window.
               if (frames > 1) {
                  int peak = 0;

                  for(int index = 0; index < count; ++index) {
                     int level = Math.abs((int)samples[index]);
                     if (level > peak) {
                        peak = level;
                     }
                  }

                  System.arraycopy(this.recentPeaks, 1, this.recentPeaks, 0, 4);
                  this.recentPeaks[4] = peak;
               }
            } else {
               this.frameCount = 0;
               this.sampleTotal = 0;
            }
         }
      } else if (calls <= 1) {
         // With a freshly zeroed window, avgLevel starts at a fifth of this peak: peak 5000 gives
         // 1000.
         int peak = 0;

         for(int index = 0; index < count; ++index) {
            int level = Math.abs((int)samples[index]);
            if (level > peak) {
               peak = level;
            }
         }

         System.arraycopy(this.recentPeaks, 1, this.recentPeaks, 0, 4);
         this.recentPeaks[4] = peak;
         int sum = 0;

         for(int index = 0; index < 5; ++index) {
            sum += this.recentPeaks[index];
         }

         this.avgLevel = (short)(sum / 5);
      } else {
         // Input starts counting once it is loud on average and has enough peaks over the background
         short threshold = (short)(int)((double)this.avgLevel * 1.3D);
         // The floor of background plus 2000 wins below avgLevel 6667: avgLevel 3000 gives
         // max(3900, 5000) = 5000.
         if (threshold < this.avgLevel + 2000) {
            threshold = (short)(this.avgLevel + 2000);
         }

         long energy = 0L;
         int loudSamples = 0;

         for(int index = 0; index < count; ++index) {
            int level = Math.abs((int)samples[index]);
            energy += (long)level;
            if (level > threshold) {
               ++loudSamples;
               loudSamples = (short)loudSamples;
            }
         }

         // Needs an average magnitude of at least 50 (51200 summed over 1024 samples) and more
         // than 20 samples over the threshold; the triggering chunk itself is processed below.
         if (energy >= (long)(count * 50) && loudSamples > 20) {
            GingersBirthdayApplication.appContext.getClass();
            this.triggered = true;
         } else {
            // A chunk that does not trigger is copied to the start of inputBuffer and folded into
            // the background level instead.
            System.arraycopy(samples, 0, this.inputBuffer, 0, count);
            int peak = 0;

            for(int index = 0; index < count; ++index) {
               int level = Math.abs((int)samples[index]);
               if (level > peak) {
                  peak = level;
               }
            }

            System.arraycopy(this.recentPeaks, 1, this.recentPeaks, 0, 4);
            this.recentPeaks[4] = peak;
            int sum = 0;

            for(int index = 0; index < 5; ++index) {
               sum += this.recentPeaks[index];
            }

            this.avgLevel = (short)(sum / 5);
         }
      }

      boolean failed = false;
      if (this.triggered) {
         // If the chunk does not fit after inputPos, nothing is processed, and failed forces the
         // end-of-recording path below.
         if (this.floatInput.length >= this.inputPos + count) {
            for(int position = this.inputPos; position < this.inputPos + count; ++position) {
               try {
                  // Scales into [-1, 1); a samples array shorter than count throws, which marks
                  // the chunk failed and leaves inputPos unchanged.
                  this.floatInput[position] = (float)samples[position - this.inputPos] / 32768.0F;
                  failed = false;
               } catch (IndexOutOfBoundsException e) {
                  failed = true;
                  break;
               }
            }

            if (!failed) {
               this.inputPos += count;
               // Chunks the helper does not accept go to savedBlocks, trimmed first when the array
               // is longer than count.
               if (count != 0 && !this.helper.appendBlock(samples, count)) {
                  if (samples.length != count) {
                     block = new short[count];
                     System.arraycopy(samples, 0, block, 0, count);
                  }

                  this.savedBlocks.add(block);
               }

               ZtxProcessor ztx = this.processor;
               // New output is appended at outputCount, and after each positive return the whole
               // output so far is converted again.
               int produced = ZtxAndroidProcessorJNI.ZtxProcessor_Process(ztx.c, ztx, this.floatInput, 0, count, this.floatOutput, this.outputCount, this.floatOutput.length, this.calibrated);
               if (produced > 0) {
                  this.outputCount += produced;

                  for(int index = 0; index < this.outputCount; ++index) {
                     // Values beyond ±1 clip to the short limits and others scale by 32767, so 0.5
                     // gives 16383; peakLevel compares signed values, so only positive samples
                     // raise it.
                     if (Math.abs(this.floatOutput[index]) > 1.0F) {
                        if (this.floatOutput[index] > 0.0F) {
                           this.outputBuffer[index] = 32767;
                        } else {
                           this.outputBuffer[index] = -32768;
                        }
                     } else {
                        this.outputBuffer[index] = (short)(32767.0F * this.floatOutput[index]);
                     }

                     if (this.outputBuffer[index] > this.peakLevel) {
                        this.peakLevel = this.outputBuffer[index];
                     }
                  }
               }
            }
         } else {
            failed = true;
         }
      } else {
         this.inputPos = 0;
      }

      // A failed chunk also sets calibrated; from then on each call copies the full output into
      // inputBuffer and sizes blockPitches to one entry per hop, with new entries set to -1.
      if (this.calibrated || failed) {
         this.calibrated = true;
         short[] output = new short[this.outputCount];
         System.arraycopy(this.outputBuffer, 0, output, 0, this.outputCount);
         System.arraycopy(output, 0, this.inputBuffer, 0, this.outputCount);
         this.processedSamples = this.outputCount;
         int oldLength = this.blockPitches.length;
         this.blockPitches = Arrays.copyOf(this.blockPitches, this.processedSamples / this.hopSize);
         if (this.blockPitches.length > oldLength) {
            Arrays.fill(this.blockPitches, oldLength, this.blockPitches.length, -1);
         }
      }

      this.updateBlockPitches();
   }

   public final void reset() {
      this.savedBlocks = new ArrayList(150);
      this.peakLevel = 0;
      this.sampleTotal = 0;
      this.targetSamples = 0;
      this.processedSamples = 0;
      this.triggered = false;
      this.calibrated = false;
      this.frameCount = 0;
      Arrays.fill(this.blockPitches, -1);
      this.computedUpTo = 0;
      this.avgLevel = 0;
      this.callCount = 0;
      ClassFileReader reader = this.helper;
      reader.blocks = new LinkedList();
      reader.blockSizes = new LinkedList();
      reader.maxBlockSize = 0;
      // The helper's capacity becomes half of blockSize, read through its stored reference to this
      // shifter.
      reader.capacity = ((PitchShifter) reader.bytes).blockSize / 2;
      reader.full = false;
      ZtxProcessor ztx = this.processor;
      ZtxAndroidProcessorJNI.ZtxProcessor_Clear(ztx.c, ztx);
      this.outputCount = 0;
      this.inputPos = 0;
      Arrays.fill(this.inputBuffer, (short)0);
      Arrays.fill(this.floatInput, 0.0F);
      Arrays.fill(this.floatOutput, 0.0F);
      Arrays.fill(this.outputBuffer, (short)0);
   }

   public final void updateBlockPitches() {
      // Until calibration, processedSamples is 0, so nothing is computed before output reaches
      // inputBuffer; once computedUpTo reaches maxBlocks, work stops.
      if (this.computedUpTo < this.maxBlocks) {
         for(int blockIndex = this.computedUpTo; blockIndex < this.processedSamples / this.hopSize; ++blockIndex) {
            int sampleIndex = blockIndex * this.hopSize;
            if (this.blockPitches[blockIndex] == -1) {
               int[] histogram = new int[32];

               for(int bin = 0; bin < 32; ++bin) {
                  histogram[bin] = 0;
               }

               for(int offset = 0; offset < this.hopSize; ++offset) {
                  // Louder background scales samples down, but never below 30%
                  float gain = 1.0F - (float)this.avgLevel * 0.00035F;
                  // Gain drops 0.035 per 100 of background: avgLevel 1000 gives 0.65, and 2000 or
                  // more hits the 0.3 floor.
                  if (gain < 0.3F) {
                     gain = 0.3F;
                  }

                  // Bins are 1024 wide over the scaled magnitude and capped at 31: sample 20000 at
                  // gain 0.65 gives 13000 >> 10 = 12.
                  int bin = (int)((float)Math.abs((int)this.inputBuffer[sampleIndex]) * gain) >> 10;
                  if (bin >= 32) {
                     bin = 31;
                  }

                  ++histogram[bin];
                  ++sampleIndex;
               }

               int level = 0;

               // The level is the highest bin holding more than hopSize/50 samples (more than 2
               // for hopSize 102), mapped back to sample scale: bin 12 becomes 12288, and a hop
               // with no such bin gets 0.
               for(int bin = 0; bin < 32; ++bin) {
                  if (histogram[bin] > this.hopSize / 50) {
                     level = bin;
                  }
               }

               this.blockPitches[blockIndex] = level << 10;
               // computedUpTo moves past each entry it fills, so later calls skip entries already
               // done.
               this.computedUpTo = blockIndex + 1;
            }
         }
      }

   }
}
