/*
 * A popup layout that, when shown, can play a sound and run an entry animation before it becomes
 * visible. Callers configure it through setters: the sound and animation are raw resource ids
 * where -1 means none, and the text is set by string or by resource key. showPopup creates the
 * MediaPlayer on first use and reuses it on later shows, and onDetachedFromWindow releases it.
 * hide only makes the view invisible, so a later showPopup can show it again. The state machine
 * and close action are held here for callers to read.
 */
package app.popup;

import app.anim.ShowAnimationListener;
import ui.state.Action;
import ui.state.StateMachine;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BasePopupView extends RelativeLayout {

    public TextView popupText;
    /**
     * -1 means no sound, and showPopup then leaves the player untouched.
     */
    public int soundResId = -1;
    public MediaPlayer mediaPlayer;
    /**
     * -1 means no animation, so the popup appears at once.
     */
    public int animateResId = -1;
    public Animation animation;
    public StateMachine stateManager;
    public Action uiActionClose;

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getAnimateWindowOnShowView() {
        return this.animateResId;
    }

    public int getPlaySoundOnShowView() {
        return this.soundResId;
    }

    public TextView getPopupText() {
        return this.popupText;
    }

    public StateMachine getStateManager() {
        return this.stateManager;
    }

    public Action getUiActionClose() {
        return this.uiActionClose;
    }

    public void setAnimateWindowOnShowView(int animateWindowOnShowView) {
        this.animateResId = animateWindowOnShowView;
    }

    public void setPlaySoundOnShowView(int playSoundOnShowView) {
        this.soundResId = playSoundOnShowView;
    }

    /**
     * key is a string resource id, which is passed to TextView.setText(int).
     */
    public void setPopupText(int key) {
        this.popupText.setText(key);
    }

    public void setPopupTextColor(int color) {
        // -1 leaves the current color in place; as an ARGB int -1 is opaque white, so white cannot
        // be set through this method.
        if (color != -1) {
            this.popupText.setTextColor(color);
        }
    }

    public void setStateManager(StateMachine stateManager) {
        this.stateManager = stateManager;
    }

    public void setUiActionClose(Action uiActionClose) {
        this.uiActionClose = uiActionClose;
    }

    public final void showPopup() {
        if (soundResId != -1) {
            // The player is built once per attachment and reused. MediaPlayer.create returns null
            // when creation fails, which is why the copy below is checked before start.
            if (this.mediaPlayer == null) {
                this.mediaPlayer = MediaPlayer.create(getContext(), soundResId);
            }
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
        if (animateResId != -1) {
            // A fresh Animation is loaded on every show, replacing the previous one and its
            // listener.
            this.animation = AnimationUtils.loadAnimation(getContext(), animateResId);
            this.animation.setAnimationListener(new ShowAnimationListener(this, 2));
            setAnimation(this.animation);
        }
        // 0 is View.VISIBLE.
        setVisibility(0);
    }

    public void setPopupText(String msg) {
        this.popupText.setText(msg);
    }

    /** Hides the popup again; a later show brings it back. */
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing frees the player's native resources; clearing the field lets a later show
        // create a new one.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }
}
