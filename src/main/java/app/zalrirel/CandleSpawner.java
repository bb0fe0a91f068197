/*
 * Runs the candle game's tick loop. Each run turns the wall time since construction into a count
 * of 40 ms ticks. It may then spawn a candle on a free CandleView, moves and redraws every active
 * candle, and reposts itself on Main's handler. The constructor resets limit, progress, mistakes
 * and the finished flag, and plays the Ginger animation. Setting stopped ends the loop, because
 * run then returns without reposting.
 */
package app.zalrirel;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import app.animation3.FrameDecoder;
import app.clip.SurfaceRenderer;
import app.ginger.GingerAnimation;
import app.items.CandleItem;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;

public final class CandleSpawner implements Runnable {
    public final long startTime;
    public final ZalriRelLayout game;
    public int elapsed;
    public boolean stopped;
    /**
     * This is the tick at or after which run may spawn. It starts at 0, so spawning can begin on
     * the first tick.
     */
    public int nextSpawn;

    public CandleSpawner(ZalriRelLayout zalriRel) {
        this.game = zalriRel;
        this.startTime = System.currentTimeMillis();
        zalriRel.limit = zalriRel.maxLimit;
        Main main = (Main)GingersBirthdayApplication.appContext;
        // progress is the number of puzzle unlocks, capped at 10, or 10 once all puzzles are
        // unlocked. CandleBehavior.advance raises it further.
        zalriRel.progress = main.puzzleManager.getNumOfPuzzleUnlocks();
        if (main.puzzleManager.areAllPuzzlesUnlocked())
            zalriRel.progress = 10;
        if (zalriRel.progress > 10)
            zalriRel.progress = 10;
        new GingerAnimation(zalriRel).play();
        zalriRel.mistakes = 0;
        zalriRel.finished = false;
    }

    /**
     * The next spawn comes i ticks from now plus 10 to 100 percent of limit*6/40 ticks. Example:
     * limit 1000 gives 150, so with i = 0 the next spawn comes 15 to 149 ticks later.
     */
    public final void scheduleNext(int i) {
        float f = this.game.limit * 6.0f / 40.0f;
        this.nextSpawn = (i + this.elapsed) + ((int) ((0.1f + (0.9f * ZalriRelLayout.random.nextFloat())) * f));
    }

    @Override
    public final void run() {
        Bitmap[] bitmapArr;
        if (this.stopped) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // One game tick lasts 40 ms.
        this.elapsed = (int) ((currentTimeMillis - this.startTime ) / 40L);
        // Spawning stops while the game is finished or paused, but active candles still move
        // below.
        if (!this.game.finished && !this.game.paused && this.elapsed >= this.nextSpawn) {
            ArrayList arrayList = new ArrayList(5);
            for (CandleView candleView : this.game.candles) {
                if (!candleView.active) {
                    arrayList.add(candleView);
                }
            }
            if (arrayList.size() != 0) {
                Random random = ZalriRelLayout.random;
                // nextInt(5) gives 0 to 4, so with n free candles a spawn happens with chance n/5,
                // and always once five are free. If no spawn happens, it is tried again next tick.
                if (random.nextInt(5) >= 5 - arrayList.size()) {
                    CandleView candleView2 = (CandleView) arrayList.get(random.nextInt(arrayList.size()));
                    LinkedList linkedList = this.game.candleTypes;
                    // The type name chooses both the frame files and the behavior.
                    String str = ((CandleItem) linkedList.get(random.nextInt(linkedList.size()))).name;
                    candleView2.frames = new Bitmap[6];
                    for (int i = 0; i < 6; i++) {
                        // Frame files are numbered 1 to 6 with four digits, as in
                        // zalrirel/candleFat0001.png. A decode failure is rethrown and ends the
                        // loop.
                        FrameDecoder frameDecoder = new FrameDecoder(String.format(Locale.US, "zalrirel/%s%04d.png", str, i + 1));
                        try {
                            bitmapArr = candleView2.frames;
                            bitmapArr[i] = frameDecoder.decode(GingersBirthdayApplication.appContext, false);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    ZalriRelLayout zalriRel = candleView2.game;
                    // Size and position are set only on this view's first spawn, from that spawn's
                    // first frame; later spawns reuse them.
                    if (candleView2.frameWidth == 0.0f) {
                        candleView2.frameWidth = candleView2.frames[0].getWidth();
                        candleView2.frameHeight = candleView2.frames[0].getHeight();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                (int) (candleView2.frameWidth * zalriRel.scale),
                                (int) (candleView2.frameHeight * zalriRel.scale));
                        float screenOffset = ((Main) GingersBirthdayApplication.appContext).imageDisplayHeight / 1152.0f * 750.0f;
                        params.topMargin = Math.round(candleView2.yOffset * zalriRel.scale + (screenOffset * zalriRel.scale + candleView2.yBase));
                        params.leftMargin = Math.round(candleView2.xOffset);
                        candleView2.setLayoutParams(params);
                    }
                    // The timeline is counted in ticks: rise until frameTicks, stay until stayEnd,
                    // sink until endTicks. Example: limit 1000 gives frameTicks 25 and a stay of
                    // max(10000, 1000)/40 = 250. That makes stayEnd 275 and endTicks 300.
                    candleView2.frameTicks = zalriRel.limit / 40;
                    candleView2.stayEnd = candleView2.frameTicks + (zalriRel.limit * 10 > 1000 ? zalriRel.limit * 10 : 1000) / 40;
                    int i2 = 0;
                    if ("candleDelayed".equals(str)) {
                        // candleDelayed adds 500 to 1499 ms, which is 12 to 37 ticks. The same
                        // value is the delay its CandleVariant waits before it can be blown.
                        i2 = (int) (500.0f + (1000.0f * ZalriRelLayout.random.nextFloat())) / 40;
                        candleView2.stayEnd += i2;
                    }
                    candleView2.endTicks = candleView2.stayEnd + (zalriRel.limit / 40);
                    // stepSize covers the frame height over frameTicks ticks. The candle starts
                    // fully lowered and rises to maxOffset 0.
                    candleView2.stepSize = (int) (candleView2.frameHeight / candleView2.frameTicks);
                    candleView2.yOffset = candleView2.stepSize * candleView2.frameTicks;
                    candleView2.maxOffset = 0;
                    candleView2.energy = 0;
                    candleView2.active = true;
                    candleView2.stage = 0;
                    candleView2.frameIndex = 0.0f;
                    // The next spawn waits at least for this candle's rise.
                    zalriRel.spawner.scheduleNext(candleView2.frameTicks);
                    // The byte argument selects the variant constructor; the two-argument
                    // constructor takes its int as a delay instead.
                    if ("candleQuick".equals(str)) {
                        candleView2.behavior = new CandleVariant(candleView2, 2, (byte) 0);
                    } else if ("candleEvil".equals(str)) {
                        candleView2.behavior = new CandleEvilBehavior(candleView2);
                    } else if ("candleFat".equals(str) || "candleTwin".equals(str)) {
                        candleView2.behavior = new CandleFatBehavior(candleView2);
                    } else if ("candleFirecracker".equals(str)) {
                        candleView2.behavior = new CandleVariant(candleView2, 1, (byte) 0);
                    } else if ("candleDelayed".equals(str)) {
                        candleView2.behavior = new CandleVariant(candleView2, i2);
                    } else {
                        candleView2.behavior = new CandleBehavior(candleView2);
                    }
                    SurfaceRenderer.getInstance().queueFrame(new GameMoveAction());
                }
            }
        }
        for (CandleView candleView4 : this.game.candles) {
            if (candleView4.active) {
                // energy 0 means no start tick has been set, so the current tick becomes the
                // start; elapsedTicks is measured from it.
                if (candleView4.energy == 0) {
                    candleView4.energy = this.elapsed;
                }
                candleView4.elapsedTicks = this.elapsed - candleView4.energy;
                candleView4.behavior.updatePosition();
                candleView4.updateFrame();
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - this.startTime;
        long j = 0;
        // Wait until the start of the next tick, or run again at once if one was missed.
        if (((int) (currentTimeMillis2 / 40)) == this.elapsed) {
            j = ((this.elapsed + 1) * 40) - currentTimeMillis2;
        }
        Main main = (Main) (GingersBirthdayApplication.appContext );
        main.handler.postDelayed(this, j);
    }
}
