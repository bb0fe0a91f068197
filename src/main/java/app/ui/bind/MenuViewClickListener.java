/*
 * Routes taps on a MenuView to one of six actions chosen by the constructor's mode. The actions
 * deactivate b, call the view's d, e or f, or set the title o before activating c or f.
 */
package app.ui.bind;

import android.view.View;

import com.jwplayer.ui.views.MenuView;

public final class MenuViewClickListener implements View.OnClickListener {
    public final MenuView menuView;
    public final int mode;

    public MenuViewClickListener(MenuView menuView, int i) {
        this.mode = i;
        this.menuView = menuView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MenuView menuView = this.menuView;
        switch (this.mode) {
            // Modes 0 and 4 both deactivate b, and mode 4 also calls e. The default mode calls e
            // alone.
            case 0:
                menuView.b.setActive(false);
                break;
            case 1:
                // Modes 1 and 2 run in the same order: d first, then the title text, then
                // activation (c with I, or f with H).
                int i = MenuView.K;
                menuView.d();
                menuView.o.setText(menuView.I);
                menuView.c.setActive(true);
                break;
            case 2:
                int i2 = MenuView.K;
                menuView.d();
                menuView.o.setText(menuView.H);
                menuView.f.setActive(true);
                break;
            case 3:
                int i3 = MenuView.K;
                menuView.f();
                break;
            case 4:
                menuView.b.setActive(false);
                menuView.e();
                break;
            default:
                int i4 = MenuView.K;
                menuView.e();
                break;
        }
    }
}
