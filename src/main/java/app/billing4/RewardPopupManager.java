/*
 * Shows pending reward messages in a popup over the game activity and takes it down again.
 * scheduleShow stamps a show time and posts a DeferredPopupTask, which builds the popup with
 * showPopup unless a dismiss came first. The popup's close and touch listeners lead back to
 * dismiss. The show time is a token, so a listener from an older showing cannot dismiss a newer
 * one. displayCallback and closeListener are not set here and must be assigned before a dismiss or
 * exit reaches them.
 */
package app.billing4;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.ads10.GameActivityBase;
import app.ads10.MessageItem;
import app.billing7.BillingConnection;
import app.metadata.AppMetadata;

import base.PlayerUiData;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.MsgElt$MessageType;
import com.ixtenix.talkingfriends.gui.PopupView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class RewardPopupManager {
    public final boolean closable;
    /**
     * Holds MessageItems, of which only REWARD_BUBBLE ones configure the popup; scheduleShow does
     * nothing while the list is empty.
     */
    public final ArrayList pendingRewards;
    /**
     * Views of the current showing; null before the first showing and after each dismiss.
     */
    public LinkedList<PopupView> popupViews;
    public boolean hidden;
    /**
     * Token of the latest scheduleShow; dismiss ignores any other nonzero time.
     */
    public long lastShowTime;
    public AppMetadata loader;
    public Activity activity;
    /**
     * True from when the deferred task shows the popup until dismiss; while true, scheduleShow
     * returns at once.
     */
    public boolean shown;
    /**
     * Set by dismiss and cleared by scheduleShow; a deferred task that finds it true shows
     * nothing.
     */
    public boolean dismissed;
    public BillingConnection displayCallback;
    public PopupCloseHandler closeListener;
    /**
     * Guards dismissed between dismiss and the deferred task; the synchronized methods use the
     * instance monitor instead.
     */
    public final ReentrantLock lock;
    /**
     * Selected flag of the last REWARD_BUBBLE message applied; it gates showIdleState.
     */
    public boolean interactive;

    public static void showPopup(RewardPopupManager manager, long timestamp) {
        manager.getClass();
        manager.popupViews = new LinkedList();
        // The container is found by resource id, and the popup is added to it only after all
        // messages are applied.
        ViewGroup decorView = manager.activity.findViewById(2131428472);
        PopupView popup = (PopupView) View.inflate(manager.activity, 2131624268, null);

        // The exit button's kind 0 handler calls closeListener directly without dismissing,
        // whereas close and touch go through the token-checked dismiss.
        popup.setOnExitButtonPressListener(new PopupCloseHandler(manager, 0));
        popup.setCloseListener(new PopupCloseListener(manager, timestamp));
        popup.setOnTouchListener(new PopupTouchListener(manager, timestamp));

        ViewParent parentView = popup.getParent();
        if (parentView != null) ((ViewGroup) parentView).removeView(popup);

        manager.popupViews.add(popup);

        // Each REWARD_BUBBLE message overwrites the same popup, so with several of them the last
        // one's amount, icon and selected flag win.
        Iterator msgIterator = manager.pendingRewards.iterator();
        while (msgIterator.hasNext()) {
            MessageItem msg = (MessageItem) msgIterator.next();
            if (msg.type != MsgElt$MessageType.REWARD_BUBBLE) continue;
            popup.setRewardAmount(msg.text);
            popup.setRewardIcon(msg.duration);
            boolean selected = msg.isSelected;
            manager.interactive = selected;

            boolean isClosable = manager.closable;
            Bitmap image = msg.image;

            // Whatever closable is, the icon is VISIBLE with the message's image when there is one
            // and GONE otherwise.
            if (isClosable || image != null) {
                if (image != null) {
                    popup.binding.iconImage.setVisibility(0);
                    popup.binding.iconImage.setImageBitmap(image);
                } else {
                    popup.binding.iconImage.setVisibility(8);
                }
            } else {
                popup.binding.iconImage.setVisibility(8);
            }

            if (!popup.hasAmount) {
                popup.binding.rewardAmountText.setVisibility(8);
            }
            popup.binding.contentLayout.setVisibility(0);

            // Selected shows the progress bar and the close image and keeps the button's and the
            // message's space as INVISIBLE until showIdleState swaps them. Unselected sets all four
            // views GONE.
            if (selected) {
                popup.binding.progressBar.setVisibility(0);
                popup.binding.actionButton.setVisibility(4);
                popup.binding.actionImage.setVisibility(0);
                popup.binding.messageText.setVisibility(4);
            } else {
                popup.binding.progressBar.setVisibility(8);
                popup.binding.actionButton.setVisibility(8);
                popup.binding.actionImage.setVisibility(8);
                popup.binding.messageText.setVisibility(8);
            }

            // The idle state is shown now only when the interstitial helper is enabled and this
            // message is selected; refreshInteractivity can apply it later.
            if (((PlayerUiData) GingersBirthdayApplication.appContext).interstitialHelper.getEnabled() && manager.interactive) {
                popup.showIdleState();
            }
        }

        // The popup is added even when no message is a REWARD_BUBBLE, in which case it is left
        // unconfigured.
        decorView.addView(popup);
    }

    /** The pending rewards under the name the gold coins bubble adds its message to. */
    public final ArrayList getMessages() {
        return pendingRewards;
    }

    /** hidden under the name the gold coins bubble sets before it is queued (queued even while paused). */
    public final boolean getShowRequested() {
        return hidden;
    }

    public final void setShowRequested(boolean requested) {
        hidden = requested;
    }

    /**
     * Starts with no popup views, neither shown nor dismissed, and with lastShowTime at 0 until
     * the first scheduleShow.
     */
    public RewardPopupManager(GameActivityBase gameActivityBase, boolean closable) {
        this.lock = new ReentrantLock();
        this.closable = closable;
        this.activity = gameActivityBase;
        this.pendingRewards = new ArrayList();
    }

    public synchronized void scheduleShow() {
        if (this.pendingRewards.size() == 0 || this.shown) {
            return;
        }

        this.dismissed = false;
        // Example: a showing at 5000 ms gives its listeners token 5000. If another showing is
        // scheduled at 9000 ms, a close from the first popup passes 5000 and dismiss ignores it.
        long timeStamp = this.lastShowTime = System.currentTimeMillis();
        this.activity.runOnUiThread(new DeferredPopupTask(this, timeStamp, 0));
    }

    /**
     * Dismiss with no close handler, so closeListener is not notified; z true takes
     * completeRequest and z false takes pollRequest.
     */
    public synchronized void hide(long time, boolean z) {
        dismiss(z, time, null);
    }

    public final synchronized void dismiss(boolean z, long time, PopupCloseHandler popupCloseHandler) {
        PlayerUiData gameActivityBase = (PlayerUiData) this.activity;

        // While either of these is showing, nothing happens (not even marking dismissed), and the
        // caller gets no sign of it.
        if (gameActivityBase.getScreenController().getShowing().get()) return;
        if (gameActivityBase.getBackgroundImageHolder().isShowing()) return;
        // A time of 0 forces the dismiss whatever showing is current.
        if (time != this.lastShowTime && time != 0) {
            return;
        }

        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // This is set before popupViews is checked, so a dismiss that arrives before the
            // deferred task has run still stops it from showing.
            this.dismissed = true;
        } finally {
            reentrantLock.unlock();
        }

        // No popup exists yet or it was already dismissed; in that case displayCallback is not
        // called.
        if (this.popupViews == null) {
            return;
        }

        boolean popupRemoved = false;
        Iterator popupIterator = this.popupViews.iterator();
        while (popupIterator.hasNext()) {
            View pv = (PopupView) popupIterator.next();
            if (pv != null && pv.getParent() != null) {
                ((ViewGroup) pv.getParent()).removeView(pv);
                popupRemoved = true;
            }
        }

        this.popupViews.clear();
        this.popupViews = null;
        this.shown = false;
        // Each dismiss that reaches this point reports to displayCallback once, even if no view
        // was attached.
        if (z) {
            this.displayCallback.completeRequest();
        } else {
            this.displayCallback.pollRequest();
        }

        // The close handler runs only when a view was really taken off screen.
        if (popupRemoved && popupCloseHandler != null) {
            popupCloseHandler.onClose();
        }
    }

    /**
     * Applies showIdleState to each current popup view when the last applied message was selected,
     * and does nothing while no popup is shown.
     */
    public final void refreshInteractivity() {
        LinkedList linkedList = this.popupViews;
        if (linkedList != null) {
            Iterator pvIterator = linkedList.iterator();
            while (pvIterator.hasNext()) {
                PopupView pv = (PopupView) pvIterator.next();
                if (pv != null && this.interactive) {
                    pv.showIdleState();
                }
            }
        }
    }
}
