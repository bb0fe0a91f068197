/*
 * Runs the candle minigame. enterScene fits the layout to cover the screen, layers the cake,
 * candles and cake front in it, and puts it at the back of container3. It hides most of the base
 * scene's controls, starts looping music and shows the banner. exitScene reverses this, stops the
 * spawner and releases readyLatch. updateScore copies candleState.zalriRelProgress and score into
 * the progress bar and text. When progress hits exactly 100, it saves the bumped value and may
 * open the candle unlock. The public fields are set from outside the constructor and must be in
 * place before enterScene.
 */
package app.banners;

import app.json.io.ButtonHolder;

import ads.scene.AdSlot;

import app.animation3.FrameDecoder;

import app.zalrirel.ZalriRelLayout;
import app.zalrirel.CandleSpawner;
import app.zalrirel.CandleView;

import app.gameflow.UserProgress;

import app.gesture2.TouchDispatcher;

import app.net.NetworkMonitor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.gingersbirthday.scene.BaseScene$OpenCandlesFromType;
import com.ixtenix.gingersbirthday.view.HorizontalProgressBar;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

/**
 * Candle game scene. Every entry builds a new ZalriRelLayout with cake layers, five candles and
 * a spawner. Exit removes it and drops the reference.
 */
public final class ZalriRelScene extends AdSlot {
    public RelativeLayout container3;
    /**
     * Null outside the scene. exitScene clears it, so exit must follow an entry.
     */
    public ZalriRelLayout candleView;
    public int score;
    public RelativeLayout unlockOverlay;
    public HorizontalProgressBar progressBar;
    public UserProgress candleState;
    public TextView scoreText;
    public ButtonHolder touchRegistry;
    public ImageView touchTarget;
    public Main main;
    public ImageView flameView;
    /**
     * Null when MediaPlayer.create fails. A new player is made on each entry.
     */
    public MediaPlayer music;

    public ZalriRelScene(int i) {
        super(i);
    }

    @Override
    public final void enterScene(String sceneName) {
        // The base class always gets the fixed name "candle", whatever sceneName was passed.
        super.enterScene("candle");
        this.scoreText.setVisibility(View.VISIBLE);
        this.touchTarget.setVisibility(View.VISIBLE);
        // Each entry starts from a score of 0.
        this.score = 0;

        Main main = this.main;
        ZalriRelLayout layout = new ZalriRelLayout(main);
        layout.maxLimit = 500;
        // The layout is its own touch listener.
        layout.setOnTouchListener(layout);
        this.candleView = layout;

        Main activity = (Main) GingersBirthdayApplication.appContext;
        // The layout gets the item unlocker's unlocked candle list as its candle types.
        layout.candleTypes = (LinkedList) activity.itemUnlocker.unlockedCandles;
        DisplayMetrics metrics = activity.displayMetrics;
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float imageWidth = activity.imageDisplayWidth;
        float imageHeight = activity.imageDisplayHeight;
        float screenWidth = widthPixels;
        float screenHeight = heightPixels;
        int horizontalMargin;
        int verticalMargin;
        // Scale the scene to cover the screen and center it with negative margins on the overflowing side
        if (screenWidth / screenHeight < imageWidth / imageHeight) {
            // Example: a 1080x1920 screen (ratio 0.5625) and a 1536x2048 image (0.75) take this
            // branch. The scale is 1920/2048 = 0.9375, the scaled width is 1440, and each side
            // margin is -(1440-1080)/2 = -180.
            layout.scale = screenHeight / imageHeight;
            horizontalMargin = -(int) ((layout.scale * imageWidth - screenWidth) / 2.0F);
            verticalMargin = 0;
        } else {
            // A screen at least as wide as the image ratio fits the width, and the height overflow
            // is split between the top and bottom margins.
            layout.scale = screenWidth / imageWidth;
            verticalMargin = -(int) ((layout.scale * imageHeight - screenHeight) / 2.0F);
            horizontalMargin = 0;
        }
        float scale = layout.scale;
        // The layout is exactly the scaled image size. The negative margins are applied to both
        // opposite sides so it stays centered.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (imageWidth * scale), (int) (scale * imageHeight));
        layoutParams.rightMargin = horizontalMargin;
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.bottomMargin = verticalMargin;
        layoutParams.topMargin = verticalMargin;
        layout.setLayoutParams(layoutParams);

        FrameDecoder cakeDecoder = new FrameDecoder("zalrirel/cake.png");
        Bitmap cakeBitmap;
        try {
            cakeBitmap = cakeDecoder.decode(GingersBirthdayApplication.appContext, false);
        } catch (IOException e) {
            // A failed asset read aborts entry with an unchecked exception.
            throw new RuntimeException(e);
        }
        ImageView cakeView = new ImageView(activity);
        Matrix cakeMatrix = new Matrix();
        float cakeScale = layout.scale;
        // The matrix scale equals the layout scale, so the bitmap is drawn at the same size as its
        // layout params.
        cakeMatrix.preScale(cakeScale, cakeScale);
        cakeView.setImageMatrix(cakeMatrix);
        cakeView.setScaleType(ImageView.ScaleType.MATRIX);
        RelativeLayout.LayoutParams cakeParams = new RelativeLayout.LayoutParams((int) (cakeBitmap.getWidth() * layout.scale),
                (int) (cakeBitmap.getHeight() * layout.scale));
        // Offsets like 750 are multiplied by ratio and scale, so they are relative to a height of
        // 1152. For example, imageHeight 2304 gives ratio 2, and at scale 0.5 the top margin is
        // 750.
        float ratio = imageHeight / 1152.0F;
        cakeParams.topMargin = (int) (750.0F * ratio * layout.scale);
        cakeView.setLayoutParams(cakeParams);
        cakeView.setImageBitmap(cakeBitmap);
        layout.addView(cakeView);
        // Both cake views start invisible and are passed to the NetworkMonitor loader below.
        cakeView.setVisibility(View.INVISIBLE);

        // Exactly five candles are created, so ZalriRelLayout.positions needs at least five
        // entries. Each y is lifted by 5 before scaling, and each x is scaled in the constructor
        // call.
        layout.candles = new CandleView[5];
        for (int index = 0; index < 5; index++) {
            int[] position = ZalriRelLayout.positions[index];
            float x = position[0] * ratio;
            float candleScale = layout.scale;
            // Example: a stored y of 105 with ratio 1 and scale 0.5 gives 50.
            float y = (position[1] - 5.0F) * ratio * candleScale;
            CandleView candle = new CandleView(layout, activity, x * candleScale, y, index);
            // The candles are added after the cake and before the cake front, so later children
            // draw on top and the candles sit between the two cake layers.
            layout.addView(candle);
            layout.candles[index] = candle;
        }

        FrameDecoder cakeFrontDecoder = new FrameDecoder("zalrirel/cake_front.png");
        Bitmap cakeFrontBitmap;
        try {
            cakeFrontBitmap = cakeFrontDecoder.decode(GingersBirthdayApplication.appContext, false);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ImageView cakeFrontView = new ImageView(activity);
        Matrix cakeFrontMatrix = new Matrix();
        float cakeFrontScale = layout.scale;
        cakeFrontMatrix.preScale(cakeFrontScale, cakeFrontScale);
        cakeFrontView.setImageMatrix(cakeFrontMatrix);
        cakeFrontView.setScaleType(ImageView.ScaleType.MATRIX);
        RelativeLayout.LayoutParams cakeFrontParams = new RelativeLayout.LayoutParams((int) (cakeFrontBitmap.getWidth() * layout.scale),
                (int) (cakeFrontBitmap.getHeight() * layout.scale));
        // The front layer starts 38 reference units below the cake, scaled the same way.
        cakeFrontParams.topMargin = (int) (ratio * 788.0F * layout.scale);
        cakeFrontView.setLayoutParams(cakeFrontParams);
        cakeFrontView.setImageBitmap(cakeFrontBitmap);
        layout.addView(cakeFrontView);
        cakeFrontView.setVisibility(View.INVISIBLE);
        layout.loader = new NetworkMonitor(layout, cakeView, cakeFrontView);

        // Index 0 places the candle layout beneath container3's other children.
        this.container3.addView(this.candleView, 0);
        ZalriRelLayout candleLayout = this.candleView;
        // Each entry makes a fresh latch with a count of 1, and the spawner is built after it is
        // assigned.
        candleLayout.readyLatch = new CountDownLatch(1);
        candleLayout.spawner = new CandleSpawner(candleLayout);
        this.touchTarget.setOnTouchListener(new ViewTouchListener(this, 0));
        this.scoreText.setBackgroundResource(R.drawable.score_zalrirel);
        BaseSceneView baseSceneView = (BaseSceneView) main.scenes.baseScene;
        // 8 is View.GONE and 4 is View.INVISIBLE, which hides a view but keeps its space.
        // exitScene sets most of these back to 0, View.VISIBLE.
        baseSceneView.foodFrame.setVisibility(8);
        baseSceneView.promoLayer.setVisibility(4);
        baseSceneView.setBubbleVisible(false);
        baseSceneView.topBubble.setVisibility(4);
        baseSceneView.puzzleIconOne.setVisibility(4);
        baseSceneView.puzzleIconTwo.setVisibility(4);
        baseSceneView.puzzleButton.setVisibility(4);
        baseSceneView.container2.setVisibility(4);
        baseSceneView.snackButton.setVisibility(4);
        baseSceneView.updateSettingsButtons(false);
        baseSceneView.candleFrame.setVisibility(4);
        baseSceneView.buttonRow.setVisibility(4);
        baseSceneView.puzzleRow.setVisibility(4);
        baseSceneView.updateFoodButton(false);
        MediaPlayer player = MediaPlayer.create(main, R.raw.snd_dlg_candle_light);
        this.music = player;
        if (player != null) {
            player.setLooping(true);
            this.music.start();
        }

        // Also runs updateScore unless all puzzles are unlocked.
        this.refreshProgress(true);
        ((MainScene) main.scenes.mainScene).feedButton.setVisibility(8);
        ((MainScene) main.scenes.mainScene).shopButton.setVisibility(8);
        main.bannerController.show();

        String scoreValue = "" + this.score;
        this.scoreText.setText(scoreValue);
    }

    @Override
    public final void exitScene(String sceneName) {
        super.exitScene("candle");
        this.scoreText.setVisibility(8);
        this.touchTarget.setVisibility(8);
        Main main = this.main;
        main.bannerController.hide();

        this.refreshProgress(false);
        ((MainScene) main.scenes.mainScene).feedButton.setVisibility(View.VISIBLE);
        ((MainScene) main.scenes.mainScene).shopButton.setVisibility(View.VISIBLE);
        this.container3.removeView(this.candleView);
        ZalriRelLayout zalriRelLayout = this.candleView;
        // The spawner is stopped and the latch counted down to zero after the layout leaves the
        // view tree. Then the reference is dropped.
        zalriRelLayout.spawner.stopped = true;
        CountDownLatch zalriRelLayout1 = zalriRelLayout.readyLatch;
        zalriRelLayout1.countDown();
        this.candleView = null;
        // Unregister the candle touch area from the touch registry
        ButtonHolder holder = this.touchRegistry;
        // Looks up the candle view through the application context, clears its touch listener and
        // removes it from the holder's touch views.
        View candleArea = GingersBirthdayApplication.appContext.findViewById(R.id.candle_view);
        candleArea.setOnTouchListener(null);
        LinkedList touchViews = (LinkedList) holder.touchViews;
        touchViews.remove(candleArea);
        new LinkedList<>(touchViews);
        synchronized ((TouchDispatcher) holder.lock) {
        }

        this.touchTarget.setOnTouchListener(null);
        BaseSceneView baseSceneView = (BaseSceneView) main.scenes.baseScene;
        baseSceneView.setBubbleVisible(true);
        baseSceneView.promoLayer.setVisibility(0);
        baseSceneView.topBubble.setVisibility(0);
        baseSceneView.puzzleIconOne.setVisibility(0);
        baseSceneView.puzzleIconTwo.setVisibility(0);
        baseSceneView.puzzleButton.setVisibility(0);
        baseSceneView.container2.setVisibility(0);
        baseSceneView.snackButton.setVisibility(0);
        baseSceneView.updateSettingsButtons(true);
        baseSceneView.candleFrame.setVisibility(0);
        baseSceneView.buttonRow.setVisibility(0);
        baseSceneView.refreshPuzzleButtons();
        MediaPlayer music = this.music;
        // The player is stopped before release, and a null player is skipped.
        if (music != null) {
            music.stop();
            this.music.release();
        }
    }

    public final void updateScore() {
        UserProgress progress = this.candleState;
        // The bar shows the raw progress value and the text shows the current score.
        this.progressBar.setCompleted(progress.zalriRelProgress);
        String scoreValue = "" + this.score;
        this.scoreText.setText(scoreValue);
        // zalriRelProgress is a percentage. Only the exact value 100 triggers the unlock.
        if (progress.zalriRelProgress == 100) {
            // Move past 100 so the unlock is only triggered once
            ++progress.zalriRelProgress;
            progress.save();
            Main main = this.main;
            // The progress is bumped and saved even when the overlay is not shown, because the
            // base scene is hidden or all puzzles are unlocked.
            if (((BaseSceneView) main.scenes.baseScene).visible && !main.puzzleManager.areAllPuzzlesUnlocked()) {
                this.unlockOverlay.setVisibility(0);
                ImageView flame = this.flameView;
                flame.setVisibility(0);
                flame.setImageResource(R.drawable.huge_flame_anim);
                ((AnimationDrawable) flame.getDrawable()).start();
                ((BaseSceneView) main.scenes.baseScene).openCandles(BaseScene$OpenCandlesFromType.CANDLE_GAME);
            }
        }
    }

    public final void refreshProgress(boolean showProgress) {
        // When all puzzles are unlocked, updateScore is skipped, so neither the score text nor the
        // unlock check runs here.
        if (this.main.puzzleManager.areAllPuzzlesUnlocked()) {
            this.progressBar.clearResource(R.drawable.small_light_row_layer_1);
        } else {
            if (showProgress) {
                this.progressBar.setImages(this.candleState.zalriRelProgress, R.drawable.small_light_row_layer_1, R.drawable.small_light_row_layer_2);
            } else {
                this.progressBar.clearResource(R.drawable.small_light_row_layer_1);
            }

            this.updateScore();
        }
    }
}
