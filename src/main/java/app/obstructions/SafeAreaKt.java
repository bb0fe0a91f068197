/*
 * Turns obstruction rectangles into per-edge insets. findFirstSafeArea is given one of the four
 * getters as the function, so a caller gets, for example, the top inset from the first area lying
 * on the top edge. In portrait a corner area counts for top or bottom; in landscape it counts for
 * left or right.
 */
package app.obstructions;

import app.config.ObstructionArea;
import app.functional.ThreeArgFunction;
import app.lifecycle2.DisplaySize;
import orientation.DeviceOrientation;

import java.util.List;

public abstract class SafeAreaKt {
    // Returns the first non-negative inset the function reports for the areas, or 0.
    public static final int findFirstSafeArea(List list, DisplaySize displaySize, DeviceOrientation orientation, ThreeArgFunction threeArgFunction) {
        for (ObstructionArea area : (List<ObstructionArea>) list) {
            int intValue = ((Number) threeArgFunction.invoke(displaySize, orientation, area)).intValue();
            // A 0 from a corner area also ends the search, so later areas on the same edge are not
            // looked at.
            if (intValue >= 0) {
                return intValue;
            }
        }
        return 0;
    }

    // Each getter returns -1 when the area does not touch that edge; corner areas count for one edge only, by orientation.
    public static final int _access$getBottomSafeArea(DisplaySize displaySize, DeviceOrientation orientation, ObstructionArea area) {
        int bottom = area.bottom;
        int inset;
        if (bottom != displaySize.height) {
            inset = -1;
        } else {
            int left = area.left;
            int top = area.top;
            // A corner area at the bottom gives 0 in landscape. Otherwise the inset is the area's
            // height. For example, an area from 2200 to 2340 on a display 2340 high gives 140.
            inset = (left == 0 ? !orientation.isPortrait() : area.right == displaySize.width && !orientation.isPortrait()) ? 0 : bottom - top;
        }
        return inset;
    }

    public static final int _access$getLeftSafeArea(DisplaySize displaySize, DeviceOrientation orientation, ObstructionArea area) {
        int inset;
        if (area.left != 0) {
            inset = -1;
        } else {
            int top = area.top;
            // The left inset is the area's right edge, for example 100 for an area spanning 0 to
            // 100. A corner area gives 0 in portrait, where the top or bottom getter counts it.
            inset = area.right;
            if (top == 0) {
                if (orientation.isPortrait()) {
                    inset = 0;
                }
            } else {
                int height = displaySize.height;
                if (area.bottom == height && orientation.isPortrait()) {
                    inset = 0;
                }
            }
        }
        return inset;
    }

    public static final int _access$getRightSafeArea(DisplaySize displaySize, DeviceOrientation orientation, ObstructionArea area) {
        int right = area.right;
        int inset;
        if (right != displaySize.width) {
            inset = -1;
        } else {
            int top = area.top;
            int left = area.left;
            // The right inset is the width from the area's left edge to the display edge. A corner
            // area gives 0 in portrait.
            inset = (top == 0 ? orientation.isPortrait() : area.bottom == displaySize.height && orientation.isPortrait()) ? 0 : right - left;
        }
        return inset;
    }

    public static final int _access$getTopSafeArea(DisplaySize displaySize, DeviceOrientation orientation, ObstructionArea area) {
        int inset;
        if (area.top != 0) {
            inset = -1;
        } else {
            int left = area.left;
            inset = area.bottom;
            if (left == 0) {
                if (!orientation.isPortrait()) {
                    inset = 0;
                }
            } else {
                int width = displaySize.width;
                // The top inset is the area's bottom edge. A corner area gives 0 in landscape,
                // where the left or right getter counts it.
                if (area.right == width && !orientation.isPortrait()) {
                    inset = 0;
                }
            }
        }
        return inset;
    }
}
