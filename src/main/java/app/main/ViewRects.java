/*
 * Holds six shared constant Insets2 values, each built from four integers, for the layout areas
 * named by the fields; fullRect uses 0, 0, 320 and 500.
 */
package app.main;

import app.billing4.Insets2;

public abstract class ViewRects {

    public static final Insets2 closeRect = new Insets2(0, 300, 80, 80);
    public static final Insets2 fullRect = new Insets2(0, 0, 320, 500);
    public static final Insets2 headerRect = new Insets2(0, 0, 310, 100);
    public static final Insets2 iconRect = new Insets2(118, 209, 80, 80);
    public static final Insets2 bodyRect = new Insets2(70, 290, 180, 125);
    public static final Insets2 titleRect = new Insets2(70, 130, 180, 150);

}
