package androidx.work.impl.background.systemjob;

import android.view.WindowManager;

/** Window attribute helpers under this short name: r sets how the window's layout treats a display cutout. */
public final class a_2 {
    private a_2() {
    }

    /** mode is one of WindowManager.LayoutParams' LAYOUT_IN_DISPLAY_CUTOUT_MODE values. */
    public static void r(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
