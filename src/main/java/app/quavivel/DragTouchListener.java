/*
 * In mode 0 a down sets up the whole drag: it registers the overlay grid's cells as drop targets,
 * sets the controller dragging, and adds a DragShadowView window at the finger, after which
 * DragOverlayView handles moves and the drop. The press effect in other modes depends on an
 * integer resource used as a duration: above 100 it animates scale on down, up and cancel, and
 * otherwise only an up is handled.
 */
package app.quavivel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;

import com.ixtenix.talkingfriends.view.puzzle.drag.control.DragController$DragAction;
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView;

import app.ixbenia.ui.IxbeNiaViewHolder;

import puzzle.drag.DragSessionController;
import puzzle.drop.DropHighlightable;

/**
 * Touch listener with two uses chosen by mode. Mode 0 starts and ends dragging a MaskPieceView in
 * a QuaviVelView; any other value gives a IxbeNiaViewHolder view a press-scale effect.
 */
public final class DragTouchListener implements View.OnTouchListener {
    /**
     * In mode 0, target must be a QuaviVelView and view a MaskPieceView; in any other mode, target
     * must be an IxbeNiaViewHolder.
     */
    public final int mode;
    public final Object target;
    public final View view;

    public DragTouchListener(Object obj, View view, int i) {
        this.mode = i;
        this.target = obj;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                QuaviVelView quaviVelView = (QuaviVelView) this.target;
                // While initialized is set, every touch is consumed and nothing else happens.
                if (!quaviVelView.initialized) {
                    if (motionEvent.getAction() == 0) {
                        DragSessionController dragSessionController = quaviVelView.puzzleHelper;
                        // No drag starts while the overlay has flagged a secondary pointer change.
                        if (!dragSessionController.dropped) {
                            // Fixed to MOVE_REMAIN, so the source piece is hidden with INVISIBLE
                            // (4) and keeps its place in the layout.
                            DragController$DragAction dragController$DragAction = DragController$DragAction.MOVE_REMAIN;
                            MaskPieceView context = (MaskPieceView) this.view;
                            // An empty piece has nothing to drag, but the touch is still consumed.
                            if (context.empty) {
                                return true;
                            }
                            dragSessionController.draggedView = context;
                            // The shadow bitmap is the piece's image scaled to its mask draw size,
                            // truncated to ints; the drawable must be a BitmapDrawable.
                            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) context.getDrawable()).getBitmap(), (int) context.getMaskDrawWidth(), (int) context.getMaskDrawHeight(), true);
                            if (createScaledBitmap == null) {
                                return true;
                            }
                            int[] iArr = dragSessionController.locationBuffer;
                            context.getLocationOnScreen(iArr);
                            int i = iArr[0];
                            int i2 = iArr[1];
                            int width2 = createScaledBitmap.getWidth();
                            int height2 = createScaledBitmap.getHeight();
                            // The InputMethodManager is fetched once and cached on the controller,
                            // then asked to hide the soft keyboard before the drag.
                            if (dragSessionController.inputMethodManager == null) {
                                dragSessionController.inputMethodManager = (InputMethodManager) dragSessionController.context.getSystemService("input_method");
                            }
                            dragSessionController.inputMethodManager.hideSoftInputFromWindow(null, 0);
                            DragOverlayView dragOverlayView = dragSessionController.session;
                            // Each grid child is added to dropTargets whenever a drag starts; all
                            // children must implement DropHighlightable.
                            if (dragOverlayView != null) {
                                ViewGroup viewGroup = dragOverlayView.gridView;
                                if (viewGroup != null) {
                                    int childCount = viewGroup.getChildCount();
                                    for (int i3 = 0; i3 < childCount; i3++) {
                                        DropHighlightable dropHighlightable = (DropHighlightable) dragOverlayView.gridView.getChildAt(i3);
                                        dragOverlayView.dragController.dropTargets.add(dropHighlightable);
                                    }
                                }
                            }
                            // The finger is taken to be at the bitmap's centre, e.g. a 120x100
                            // bitmap gives touch offsets 60 and 50.
                            int width = createScaledBitmap.getWidth() / 2;
                            int height = createScaledBitmap.getHeight() / 2;
                            // Setting dragging makes DragOverlayView intercept the rest of the
                            // gesture, and the piece becomes the dropListener that acceptsDrop
                            // checks during hover.
                            dragSessionController.dragging = true;
                            dragSessionController.dropListener = context;
                            dragSessionController.getClass();
                            DragShadowView dragShadowView = new DragShadowView(dragSessionController.context, createScaledBitmap, width, height, width2, height2);
                            dragSessionController.dragOverlay = dragShadowView;
                            dragShadowView.setDragOffsetX(0);
                            // The shadow sits dragSlop pixels above the finger and is not shifted
                            // sideways.
                            dragShadowView.setDragOffsetY(dragSessionController.dragSlop);
                            int i4 = (int) dragSessionController.downX;
                            int i5 = (int) dragSessionController.downY;
                            // The first position uses the down point that
                            // DragOverlayView.onInterceptTouchEvent recorded: down (500, 300),
                            // offsets (60, 50) and a slop of 40 give (440, 210). -2 is
                            // WRAP_CONTENT, -3 is PixelFormat.TRANSLUCENT, and the flags let the
                            // window extend past the screen edges without taking focus.
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, (i4 - dragShadowView.touchOffsetX) + dragShadowView.dragOffsetX, (i5 - dragShadowView.touchOffsetY) - dragShadowView.dragOffsetY, 1002, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, -3);
                            // 51 is Gravity.TOP | Gravity.LEFT, so x and y are measured from the
                            // top-left corner.
                            layoutParams.gravity = 51;
                            layoutParams.token = null;
                            layoutParams.setTitle("DragView");
                            dragShadowView.layoutParams = layoutParams;
                            dragShadowView.windowManager.addView(dragShadowView, layoutParams);
                            createScaledBitmap.recycle();
                            if (dragController$DragAction == DragController$DragAction.MOVE) {
                                context.setVisibility(8);
                                return true;
                            } else if (dragController$DragAction != DragController$DragAction.MOVE_REMAIN) {
                                return true;
                            } else {
                                context.setVisibility(4);
                                return true;
                            }
                        }
                    }
                    // A plain up ends the session unless a secondary pointer change is flagged.
                    if (motionEvent.getAction() == 1) {
                        DragSessionController dragSessionController = quaviVelView.puzzleHelper;
                        if (!dragSessionController.dropped) {
                            dragSessionController.endDrag();
                        }
                    }
                    return true;
                }
                return true;
            default:
                IxbeNiaViewHolder ixbeNiaViewHolder = (IxbeNiaViewHolder) this.target;
                View view2 = this.view;
                ixbeNiaViewHolder.getClass();
                Resources resources = view2.getContext().getResources();
                // The integer is used as the animation duration in milliseconds and the float as
                // the pressed scale.
                int integer = resources.getInteger(2131492867);
                float ff = ResourcesCompat.getFloat(resources, 2131165272);
                // A duration of 100 or less means no animation runs.
                if (integer > 100) {
                    switch (motionEvent.getAction()) {
                        case 0:
                            // Down animates both axes together to the pressed scale over the
                            // duration.
                            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view2, "scaleX", new float[]{ff});
                            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view2, "scaleY", new float[]{ff});
                            ofFloat.setDuration((long) integer);
                            ofFloat2.setDuration((long) integer);
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.play(ofFloat).with(ofFloat2);
                            animatorSet.start();
                            break;
                        case 1:
                            // Up and cancel both hand off to animateScale; only cancel passes
                            // true.
                            IxbeNiaViewHolder.animateScale(view2, false, integer);
                            break;
                        case 3:
                            IxbeNiaViewHolder.animateScale(view2, true, integer);
                            break;
                    }
                } else if (motionEvent.getAction() == 1) {
                    // Reached only for up, so one tap clicks once.
                    view2.performClick();
                }
                // Every touch is consumed, in both modes.
                return true;
        }
    }
}
