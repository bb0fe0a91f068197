/*
 * Applies LiveData values to a MenuView, with the constructor's mode choosing how each value is
 * read. Modes 0 and 3 set visibility from the incoming Boolean together with b's visibleState or
 * controlsVisible. Mode 1 opens the submenu named by a UiComponent, and mode 2 rebuilds the
 * ordered entry list from a new map and calls g. Modes 4 and 5 store a value from a QualityLevel
 * in B and a String in C, and mode 6 calls e on true. The remaining mode switches the settings
 * layout between two half-width columns and one full-width stack.
 */
package app.ui.bind;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.jwplayer.ui.views.MenuView;
import ui.UiComponent;

import java.util.ArrayList;
import java.util.HashMap;

public final class MenuViewObserver implements Observer {
    public final MenuView menuView;
    public final int mode;

    public MenuViewObserver(MenuView menuView, int i) {
        this.mode = i;
        this.menuView = menuView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = 8;
        boolean z = true;
        MenuView menuView = this.menuView;
        int i2 = this.mode;
        switch (i2) {
            case 0:
                Boolean bool = (Boolean) obj;
                Boolean bool2 = (Boolean) menuView.b.visibleState.getValue();
                // Mode 0 shows the menu only when the incoming value (null counts as true) and
                // visibleState (null counts as false) are both true. Otherwise it is GONE (8).
                boolean visible = bool2 != null ? bool2.booleanValue() : false;
                if (bool != null) {
                    z = bool.booleanValue();
                }
                if (z) {
                    if (visible) {
                        i = 0;
                    }
                    menuView.setVisibility(i);
                    break;
                } else {
                    menuView.setVisibility(8);
                    break;
                }
            case 1:
                UiComponent component = (UiComponent) obj;
                TextView textView = menuView.o;
                // These are separate ifs rather than else-ifs. The quality and playback cases
                // repeat what MenuViewClickListener does for its modes 1 and 2, while captions and
                // audio tracks both go through f.
                if (component == UiComponent.SETTINGS_QUALITY_SUBMENU) {
                    menuView.d();
                    textView.setText(menuView.I);
                    menuView.c.setActive(true);
                }
                if (component == UiComponent.SETTINGS_CAPTIONS_SUBMENU) {
                    menuView.f();
                }
                if (component == UiComponent.SETTINGS_AUDIOTRACKS_SUBMENU) {
                    menuView.f();
                }
                if (component == UiComponent.SETTINGS_PLAYBACK_SUBMENU) {
                    menuView.d();
                    textView.setText(menuView.H);
                    menuView.f.setActive(true);
                    break;
                }
                break;
            case 2:
                HashMap map = (HashMap) obj;
                ArrayList arrayList = menuView.J;
                // J is cleared before the four entries are added, so repeated updates never
                // duplicate them. They are added in the order quality, captions, playback, audio
                // tracks, which differs from the order they are built.
                arrayList.clear();
                MenuEntry menuEntry = new MenuEntry(UiComponent.SETTINGS_QUALITY_SUBMENU, menuView.i);
                MenuEntry menuEntry2 = new MenuEntry(UiComponent.SETTINGS_CAPTIONS_SUBMENU, menuView.j);
                MenuEntry menuEntry3 = new MenuEntry(UiComponent.SETTINGS_AUDIOTRACKS_SUBMENU, menuView.k);
                MenuEntry menuEntry4 = new MenuEntry(UiComponent.SETTINGS_PLAYBACK_SUBMENU, menuView.l);
                arrayList.add(menuEntry);
                arrayList.add(menuEntry2);
                arrayList.add(menuEntry4);
                arrayList.add(menuEntry3);
                // D is assigned before g is called, so both the rebuilt list and D are already
                // updated when g runs.
                menuView.D = map;
                menuView.g();
                break;
            case 3:
                Boolean bool4 = (Boolean) obj;
                // Mode 3 mirrors mode 0: a null incoming value counts as false and a null
                // controlsVisible as true.
                boolean shown = false;
                if (bool4 != null) {
                    int i3 = MenuView.K;
                    menuView.getClass();
                    shown = bool4.booleanValue();
                }
                Boolean bool3 = (Boolean) menuView.b.controlsVisible.getValue();
                if (bool3 != null) {
                    z = bool3.booleanValue();
                }
                if (z && shown) {
                    menuView.setVisibility(0);
                    break;
                } else {
                    menuView.setVisibility(8);
                    break;
                }
            case 4:
                QualityLevel qualityLevel = (QualityLevel) obj;
                int i4 = MenuView.K;
                menuView.getClass();
                // A null quality level leaves B as it was.
                if (qualityLevel != null) {
                    menuView.B = qualityLevel.b();
                    break;
                }
                break;
            case 5:
                menuView.C = (String) obj;
                break;
            case 6:
                Boolean bool5 = (Boolean) obj;
                // Mode 6 unboxes directly, so it expects non-null. A false value does nothing.
                if (bool5.booleanValue()) {
                    int i5 = MenuView.K;
                    menuView.e();
                    break;
                }
                break;
            default:
                Boolean bool6 = (Boolean) obj;
                // On true, the views form two pairs side by side, tied with start (6), end (7),
                // top (3) and bottom (4) sides. The second pair starts at the end of another view.
                // The lower view of each pair takes half the width with horizontal bias 0, so it
                // hugs its start side.
                if (bool6.booleanValue()) {
                    int i6 = MenuView.K;
                    ConstraintLayout constraintLayout = (ConstraintLayout) menuView.findViewById(2131428732);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(constraintLayout);
                    constraintSet.connect(2131428277, 6, 2131428732, 6, 0);
                    constraintSet.connect(2131428277, 3, menuView.getId(), 3, 0);
                    constraintSet.connect(2131428737, 6, menuView.getId(), 6, 0);
                    constraintSet.connect(2131428737, 3, 2131428277, 4, 0);
                    constraintSet.connect(2131428278, 6, 2131428736, 7, 0);
                    constraintSet.connect(2131428278, 3, ((View) menuView.getParent()).getId(), 3, 0);
                    constraintSet.connect(2131428738, 6, 2131428736, 7, 0);
                    constraintSet.connect(2131428738, 3, 2131428278, 4, 0);
                    constraintSet.constrainPercentWidth(2131428738, 0.5f);
                    constraintSet.setHorizontalBias(2131428738, 0.0f);
                    constraintSet.constrainPercentWidth(2131428737, 0.5f);
                    constraintSet.setHorizontalBias(2131428737, 0.0f);
                    constraintSet.applyTo(constraintLayout);
                } else {
                    int i7 = MenuView.K;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) menuView.findViewById(2131428732);
                    ConstraintSet constraintSet2 = new ConstraintSet();
                    constraintSet2.clone(constraintLayout2);
                    constraintSet2.connect(2131428277, 6, 2131428732, 6, 0);
                    constraintSet2.connect(2131428277, 3, menuView.getId(), 3, 0);
                    constraintSet2.connect(2131428737, 6, menuView.getId(), 6, 0);
                    constraintSet2.connect(2131428737, 7, menuView.getId(), 7, 0);
                    constraintSet2.connect(2131428737, 3, 2131428277, 4, 0);
                    constraintSet2.connect(2131428278, 6, 2131428732, 6, 0);
                    constraintSet2.connect(2131428278, 3, 2131428737, 4, 0);
                    constraintSet2.connect(2131428738, 6, menuView.getId(), 6, 0);
                    constraintSet2.connect(2131428738, 7, menuView.getId(), 7, 0);
                    constraintSet2.connect(2131428738, 3, 2131428278, 4, 0);
                    constraintSet2.constrainPercentWidth(2131428738, 1.0f);
                    constraintSet2.constrainPercentWidth(2131428737, 1.0f);
                    constraintSet2.applyTo(constraintLayout2);
                }
                menuView.b(false);
                break;
        }
    }
}
