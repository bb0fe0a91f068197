/*
 * Static state shared by the popup code: a pending queue, the main activity, a text view and a
 * visible limit of 2, all set when the class loads.
 */
package app.billing4;

import android.widget.TextView;

import com.ixtenix.gingersbirthday.Main;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class PopupGlobals {
    public static final LinkedList pendingQueue;
    public static Main mainActivity;
    public static int maxVisible;
    public static TextView infoText;

    static {
        pendingQueue = new LinkedList<>();
        maxVisible = 2;
        new HashMap();
        new HashMap();
    }
}
