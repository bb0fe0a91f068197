// Stand-in for JW Player's ControlsContainerView, which no registry serves: the view over the
// video that holds every group of the player's controls. JW inflates them from its layout; here
// each group is a ControlsGroupView child, created with the container and shown or hidden by the
// controls state.
package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ControlsContainerView extends ControlsGroupView {
    /** Read by the decompiled callers before touching the container (JW's class init); no meaning. */
    public static int r;

    /** The layer holding the controls groups, whose visibility the container's view model drives. */
    public final FrameLayout b;
    /** The layer holding the overlay-level groups (logo, error, next up, ads), driven likewise. */
    public final FrameLayout l;

    public OverlayView overlayView;
    public ControlbarView controlbarView;
    public ControlsGroupView centerControlsView;
    public NextUpView nextUpView;
    public ControlsGroupView sideSeekView;
    public LogoView logoView;
    public ErrorView errorView;
    public ControlsGroupView playlistView;
    public MenuView menuView;
    public ControlsGroupView castingMenuView;
    public ControlsGroupView chaptersView;
    public ControlsGroupView vastView;

    public ControlsContainerView(Context context) {
        this(context, null);
    }

    public ControlsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = new FrameLayout(context);
        l = new FrameLayout(context);
        addView(b);
        addView(l);
        overlayView = new OverlayView(context);
        controlbarView = new ControlbarView(context);
        centerControlsView = new ControlsGroupView(context);
        sideSeekView = new ControlsGroupView(context);
        playlistView = new ControlsGroupView(context);
        menuView = new MenuView(context);
        castingMenuView = new ControlsGroupView(context);
        chaptersView = new ControlsGroupView(context);
        b.addView(overlayView);
        b.addView(controlbarView);
        b.addView(centerControlsView);
        b.addView(sideSeekView);
        b.addView(playlistView);
        b.addView(menuView);
        b.addView(castingMenuView);
        b.addView(chaptersView);
        nextUpView = new NextUpView(context);
        logoView = new LogoView(context);
        errorView = new ErrorView(context);
        vastView = new ControlsGroupView(context);
        l.addView(nextUpView);
        l.addView(logoView);
        l.addView(errorView);
        l.addView(vastView);
    }

    /** A tap on the video outside the controls (the side seek view's single tap): toggles the controls layer. */
    public void d() {
        b.setVisibility(b.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
