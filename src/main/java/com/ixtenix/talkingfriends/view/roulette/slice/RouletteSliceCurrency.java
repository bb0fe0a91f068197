/*
 * A wheel slice holding a currency amount, which it displays as a vertical column of digit images.
 * After inflation the digit view is bound to the resource array and shows 9. The digit view is
 * updated whenever setSliceValue is called, and the handler reads getSliceValue to build the win
 * text.
 */
package com.ixtenix.talkingfriends.view.roulette.slice;

import app.roulette.view.BaseSliceView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixtenix.talkingfriends.view.roulette.view.O7CustomNumbersView;

public class RouletteSliceCurrency extends BaseSliceView {

    public int currencyIcon;

    /**
     * Stays -1 until setSliceValue is called, even though the view shows 9 after inflation.
     */
    public int sliceValue = -1;

    public O7CustomNumbersView numbersView;

    /**
     * Ten image resources, one for each digit 0 to 9, indexed by digit value in the numbers view.
     */
    public int[] numbersRIDs = {2131231500, 2131231501, 2131231502, 2131231503, 2131231504, 2131231505, 2131231506, 2131231507, 2131231508, 2131231509};

    public RouletteSliceCurrency(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrencyIcon() {
        return currencyIcon;
    }

    public int[] getNumbersRIDs() {
        return numbersRIDs;
    }

    public int getSliceValue() {
        return sliceValue;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        numbersView = findViewById(2131428681);
        numbersView.setOrientation(LinearLayout.VERTICAL);
        numbersView.setBitmapNumberRIDs(numbersRIDs);

        numbersView.setNumber(9L);
    }

    public void setCurrencyIcon(int currencyIcon) {
        this.currencyIcon = currencyIcon;
    }

    public void setNumbersRIDs(int[] numbersRIDs) {
        // Replacing the array after inflation does not affect numbersView, which keeps the array
        // it was given in onFinishInflate.
        this.numbersRIDs = numbersRIDs;
    }

    public void setSliceValue(int sliceValue) {
        this.sliceValue = sliceValue;
        // Requires inflation to have finished, because numbersView is null before then; the int is
        // widened to long, so 250 is displayed through setNumber("250").
        numbersView.setNumber(sliceValue);
    }

    @Override
    public final String toString() {
        StringBuffer result = new StringBuffer(super.toString());
        result.append("\n");

        result.append("sliceValue = ");
        result.append(sliceValue);

        return result.toString();
    }
}
