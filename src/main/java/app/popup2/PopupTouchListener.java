/*
 * Handles touches in one of two modes, set by the constructor used. Mode 0 hides an
 * UnlockNextItemController's popup on any touch. Mode 1 watches finger-up events on a
 * SideSeekView: a quick second tap seeks and re-arms a delayed hide, and a slower tap goes to the
 * controls container. Both modes consume every event.
 */
package app.popup2;

import ads.viewmodel.DelayedActionViewModel;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import com.jwplayer.ui.views.ControlsContainerView;
import com.jwplayer.ui.views.SideSeekView;

public final class PopupTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int mode;
    /**
     * Mode 0 stores the popup's show time here and never changes it. Mode 1 starts at 0 and
     * records each finger-up time.
     */
    public long lastTouchTime;

    public PopupTouchListener(UnlockNextItemController controller, long showTime) {
        this.mode = 0;
        this.target = controller;
        this.lastTouchTime = showTime;
    }

    public PopupTouchListener(SideSeekView seekView) {
        this.mode = 1;
        this.target = seekView;
        this.lastTouchTime = 0L;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(this.mode) {
            case 0: {
                ((UnlockNextItemController)this.target).hide(this.lastTouchTime, true);
                return true;
            }
            default: {
                SideSeekView seekView;
                // Action 1 is MotionEvent.ACTION_UP, so only lifting the finger counts.
                if(event.getAction() == 1) {
                    // A second tap within 300 ms seeks, otherwise the tap goes to the controls container
                    if(event.getEventTime() - 300 <= this.lastTouchTime) {
                        // For example, with lastTouchTime at 1000, an up at 1250 seeks because 950
                        // <= 1000, while an up at 1400 goes to the controls because 1100 > 1000.
                        int id = view.getId();
                        if(id == 2131428673) {
                            ((SideSeekView)this.target).e_2.setVisibility(View.VISIBLE);
                            DelayedActionViewModel viewModel = ((SideSeekView)this.target).b;
                            viewModel.playerActions.rewind();
                            viewModel.uiDelegate.setTouchActive(true);
                        }
                        else if(id == 2131428675) {
                            ((SideSeekView)this.target).f.setVisibility(View.VISIBLE);
                            seekView = ((SideSeekView)this.target);
                            seekView.b.playerActions.fastForward();
                            seekView.b.uiDelegate.setTouchActive(true);
                        }

                        // The pending hide task is removed before posting, so only one stays
                        // queued. It runs 1000 ms after the latest quick tap, even when the view
                        // id matched neither seek side.
                        Handler handler = ((SideSeekView)this.target).b.handler;
                        Runnable hideTask = ((SideSeekView)this.target).b.hideTask;
                        handler.removeCallbacks(hideTask);
                        ((SideSeekView)this.target).b.handler.postDelayed(((SideSeekView)this.target).b.hideTask, 1000);
                    }
                    else {
                        seekView = (SideSeekView)this.target;
                        seekView.d.getClass();
                        int r = ControlsContainerView.r;
                        ((ControlsContainerView)seekView.d.target).d();
                    }

                    // Updated in both branches, so a run of quick taps keeps seeking, with each
                    // tap measured from the one before.
                    this.lastTouchTime = event.getEventTime();
                }

                return true;
            }
        }
    }
}
