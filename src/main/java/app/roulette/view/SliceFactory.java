/*
 * Builds one roulette slice view for a numeric value, choosing the kind of view from the factory's
 * slice type. For the type at ordinal 1, a nonzero value with a configured background becomes a
 * value slice, and anything else becomes an empty slice. For every other type, a positive value
 * becomes a currency slice, and zero or a negative value becomes an empty slice. Each call
 * inflates a new view with no parent.
 */
package app.roulette.view;

import android.view.View;

import app.ads10.GameActivityBase;

import com.ixtenix.talkingfriends.view.roulette.RouletteViewHelper;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceCurrency;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceEmpty;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceFactory$RouleteSliceType;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteValueSlice;

public final class SliceFactory {
    public final RouletteSliceFactory$RouleteSliceType sliceType;
    public final RouletteViewHelper viewHelper;
    public final GameActivityBase context;

    public SliceFactory(RouletteSliceFactory$RouleteSliceType type, RouletteViewHelper helper, GameActivityBase context) {
        this.sliceType = type;
        this.viewHelper = helper;
        this.context = context;
    }

    /**
     * For example, with ordinal 1 and a background configured for 5, createSlice(5) returns a
     * value slice; with no background for 5 it returns an empty slice. With any other type,
     * createSlice(-3) returns an empty slice.
     */
    public final BaseSliceView createSlice(int value) {
        BaseSliceView view;
        int ordinal = this.sliceType.ordinal();
        int layoutId;
        GameActivityBase context1;
        switch (ordinal) {
            case 1:
                // The background is looked up before the zero check, and a null result sends a
                // nonzero value to the empty slice.
                Integer background = (Integer) this.viewHelper.getConfig().valueSliceBackgrounds.get(value);
                // Only zero is excluded here, so for this type a negative value with a background
                // still gets a value slice.
                if (value != 0) {
                    if (background != null) {
                        context1 = this.context;
                        layoutId = 2131624302;
                        // Inflating with a null root returns the layout's root view, which must be
                        // a RouletteValueSlice, or the cast throws.
                        RouletteValueSlice valueSlice = (RouletteValueSlice) View.inflate(context1, layoutId, null);
                        view = valueSlice;
                        valueSlice.setValue(value);
                        view.setBackgroundResource(background);
                        // Sets the background again and records the id, which
                        // setBackgroundResource alone does not do.
                        view.setSliceBitmapRID(background);
                        break;
                    }
                }

                context1 = this.context;
                layoutId = 2131624301;
                RouletteSliceEmpty emptySlice = (RouletteSliceEmpty) View.inflate(context1, layoutId, null);
                view = emptySlice;
                // The empty background is applied directly, so this slice's getSliceBitmapRID
                // stays 0.
                emptySlice.setBackgroundResource(this.viewHelper.getConfig().emptySliceBackground);
                break;
            default:
                // Unlike the ordinal 1 branch, this branch needs a strictly positive value.
                if (value > 0) {
                    RouletteSliceCurrency currencySlice = (RouletteSliceCurrency) View.inflate(this.context, 2131624300, null);
                    // A resource id of 0 removes any background the inflated layout supplied.
                    currencySlice.setBackgroundResource(0);
                    currencySlice.setSliceValue(value);
                    view = currencySlice;
                    break;
                }

                context1 = this.context;
                layoutId = 2131624301;
                // This is the same empty slice as in the ordinal 1 branch, built from the same
                // layout and config background.
                RouletteSliceEmpty emptyView = (RouletteSliceEmpty) View.inflate(context1, layoutId, null);
                emptyView.setBackgroundResource(this.viewHelper.getConfig().emptySliceBackground);

                view = emptyView;
                break;
        }

        return view;
    }
}
