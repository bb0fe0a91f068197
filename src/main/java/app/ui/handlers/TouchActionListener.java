/*
 * Maps press, release and cancel callbacks of a pressable view onto actions chosen by kind, always
 * calling the base listener's matching method first. Kind 4, fixed by the ButtonHolder
 * constructor, drives a client's state on press and logs, then sets a service mode, on release.
 * Kinds 2 and 3 act only on cancel, closing a puzzle view or finishing an animation player, and
 * other kinds add nothing to the base behaviour.
 */
package app.ui.handlers;

import app.json.io.ButtonHolder;

import app.billing4.AnalyticsLogger;

import app.screen.GassClearcutClient;

import app.task2.TreeNode;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtenix.talkingfriends.activity.AnimationPlayer;
import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeBuyGCItemView;
import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeItemView;
import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction;
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView;

import view.pressfeedback.TintPressListener;

public final class TouchActionListener extends TintPressListener {

    /**
     * Kinds 0 to 3 come from the two general constructors, which take any value; unlisted values
     * fall through to the plain base calls.
     */
    public final int kind;
    public final Object target;

    public TouchActionListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    public TouchActionListener(RelativeLayout instance, int kind) {
        super(null);
        this.kind = kind;
        this.target = instance;
    }

    public TouchActionListener(ButtonHolder holder) {
        super((Object) null);
        this.kind = 4;
        this.target = holder;
    }

    @Override
    public void onRelease(View v, MotionEvent event) {
        switch (kind) {
            case 4:
                super.onRelease(v, event);
                GassClearcutClient adPanel = (GassClearcutClient) ((ButtonHolder) target).client;
                adPanel.getClass();
                // Press and release both use 25: the press sets it as the client's state, the
                // release as the mode of its service after logging.
                AnalyticsLogger.log();
                ((TreeNode) adPanel.clearcutService).setMode(25);
                break;
            default:
                super.onRelease(v, event);
                break;
        }
    }

    @Override
    public void onPress(View v, MotionEvent event) {
        switch (kind) {
            case 4:
                super.onPress(v, event);
                ((GassClearcutClient) ((ButtonHolder) target).client).setState(25);
                break;
            default:
                super.onPress(v, event);
        }
    }

    @Override
    public void onCancel(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                super.onCancel(v, event);
                if (((WardrobeBuyGCItemView) target).isEnabled()) {
                    int defaultValue = WardrobeBuyGCItemView.DEFAULT_VALUE;
                    throw null;
                }
                break;
            case 1:
                super.onCancel(v, event);
                if (((WardrobeItemView) target).isEnabled()) {
                    int defaultValue = WardrobeItemView.DEFAULT_VALUE;
                    throw null;
                }
                break;
            case 2:
                super.onCancel(v, event);
                // The enabled check is on the touched view, not on the puzzle view held in target.
                if (v.isEnabled()) {
                    ((QuaviVelView) target).maskProvider.fire(QuaviVelAction.CLOSE);
                }
                break;
            case 3:
                // No enabled check here, so the player finishes on any cancel callback.
                super.onCancel(v, event);
                ((AnimationPlayer) target).finishWithResult();
                break;
            default:
                super.onCancel(v, event);
        }
    }

}
