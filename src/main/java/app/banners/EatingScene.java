/*
 * Runs the eating scene. Entry finds the eating layout, registers a touch area with the shared
 * ButtonHolder, sizes the text view to its background, starts looping music and hides the main
 * scene's buttons, and exit undoes each step. Between entry and exit the scene sits in the banner
 * controller's listener list. onProgress pads the eating layer by the given value plus the current
 * safe-area top inset. enterScene must run before onProgress or exitScene, because eatingLayer and
 * music are only assigned there.
 */
package app.banners;

import app.json.io.ButtonHolder;

import ads.scene.AdSlot;

import app.banner2.ObstructionController;
import app.banner2.ObstructionsAccess;
import app.banner2.SafeArea;

import app.lifecycle2.ActivityStore;

import app.launch.AppHelper;

import app.state.ProgressListener;

import app.ui.handlers.TouchActionListener;

import kotlinx.coroutines.flow.StateFlow;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.gui.AutoResizeTextView;

import java.util.LinkedList;

public final class EatingScene extends AdSlot implements ProgressListener {
    public final Main main;
    public RelativeLayout eatingLayer;
    public final ButtonHolder touchRegistry;
    /**
     * Null before the first entry, and also when MediaPlayer.create fails. A new player is created
     * on each entry.
     */
    public MediaPlayer music;
    /**
     * Looked up once in the constructor. Each entry sets it to visible, and exit leaves it as it
     * is.
     */
    public final RelativeLayout container4;

    public EatingScene(Main main, ButtonHolder buttonHolder) {
        super(0);
        this.main = main;
        this.touchRegistry = buttonHolder;
        this.container4 = (RelativeLayout) main.findViewById(R.id.container4);
    }

    @Override
    public final void onProgress(final int paddingTop) {
        RelativeLayout layer = this.eatingLayer;
        ActivityStore store = ObstructionsAccess.activityStore;
        // The inset is read from the activity's obstruction controller on each call, so it follows
        // safe-area changes. For example, a value of 40 with a top inset of 24 gives a top padding
        // of 64.
        AppHelper.setPaddingTop(layer, paddingTop + ((SafeArea) ((StateFlow) ((ObstructionController) ObstructionsAccess.forActivity(this.main)).getSafeAreaFlow()).getValue()).top);
    }

    @Override
    public final void enterScene(String sceneName) {
        // The base class always gets the fixed name "eatingWithGinger", whatever sceneName was
        // passed.
        super.enterScene("eatingWithGinger");
        Main main = this.main;
        this.eatingLayer = (RelativeLayout) main.findViewById(R.id.eating_with_ginger_layout);
        ButtonHolder holder = this.touchRegistry;
        // exitScene looks up this same view id to clear its touch listener and drop it from the
        // holder's touch views.
        holder.register(2131427751, new TouchActionListener(holder));
        AutoResizeTextView eatingText = (AutoResizeTextView) this.eatingLayer.findViewById(R.id.eating_text);
        // Width and height come from the background drawable's intrinsic size, so the text area
        // matches its image.
        eatingText.getLayoutParams().width = eatingText.getBackground().getIntrinsicWidth();
        eatingText.getLayoutParams().height = eatingText.getBackground().getIntrinsicHeight();
        MediaPlayer player = MediaPlayer.create(main, R.raw.falling);
        this.music = player;
        // MediaPlayer.create returns null when it cannot create a player, so music only starts
        // when one exists.
        if (player != null) {
            player.setLooping(true);
            this.music.start();
        }

        // 0 is View.VISIBLE and 8 is View.GONE. The following lines hide the basic button row and
        // three of the main scene's buttons while eating.
        this.container4.setVisibility(0);
        ((LinearLayout) main.findViewById(R.id.basic_buttons_layer)).setVisibility(8);
        ((MainScene) main.scenes.mainScene).candleButton.setVisibility(8);
        ((MainScene) main.scenes.mainScene).feedButton.setVisibility(8);
        ((MainScene) main.scenes.mainScene).shopButton.setVisibility(8);
        // exitScene removes this same instance, so entry and exit calls must pair up.
        main.bannerController.listeners.add(this);
        this.eatingLayer.setVisibility(0);
    }

    @Override
    public final void exitScene(String sceneName) {
        super.exitScene("eatingWithGinger");
        this.eatingLayer.setVisibility(8);
        Main main = this.main;
        // Stops listening before the hidden buttons are shown again.
        main.bannerController.listeners.remove(this);
        ((LinearLayout) main.findViewById(R.id.basic_buttons_layer)).setVisibility(0);
        ((MainScene) main.scenes.mainScene).candleButton.setVisibility(0);
        ((MainScene) main.scenes.mainScene).feedButton.setVisibility(0);
        ((MainScene) main.scenes.mainScene).shopButton.setVisibility(0);
        // Unregister the eating touch area from the touch registry
        ButtonHolder holder = this.touchRegistry;
        View eatingArea = GingersBirthdayApplication.appContext.findViewById(2131427751);
        eatingArea.setOnTouchListener(null);
        LinkedList touchViews = (LinkedList) holder.touchViews;
        touchViews.remove(eatingArea);
        new LinkedList<>(touchViews);
        synchronized ((app.gesture2.TouchDispatcher) holder.lock) {
        }

        // The player is stopped before release. A null player, left by a failed create, is
        // skipped.
        MediaPlayer music = this.music;
        if (music != null) {
            music.stop();
            this.music.release();
        }
    }
}
