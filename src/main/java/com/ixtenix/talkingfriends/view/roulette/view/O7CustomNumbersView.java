/*
 * Renders a number as a line of images, one ImageView per character, decoding each character's
 * bitmap once from its resource ID and caching it. Every setNumber call rebuilds all child views
 * from scratch. Either bitmapNumberRIDs or a preloaded bitmapNumbers array must be supplied before
 * the first setNumber.
 */
package com.ixtenix.talkingfriends.view.roulette.view;

import app.json.io.XmlElementReader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class O7CustomNumbersView extends LinearLayout {

    /**
     * The string last passed to setNumber; null until then.
     */
    public String number;

    public int[] bitmapNumberRIDs;

    /**
     * Lazily filled cache indexed like bitmapNumberRIDs; once an entry is decoded it is kept, so
     * later changes to the resource IDs do not replace it.
     */
    public Bitmap[] bitmapNumbers;

    public O7CustomNumbersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int[] getBitmapNumberRIDs() {
        return bitmapNumberRIDs;
    }

    public Bitmap[] getBitmapNumbers() {
        return bitmapNumbers;
    }

    public String getNumber() {
        return number;
    }

    public void setBitmapNumberRIDs(int[] bitmapNumberRIDs) {
        this.bitmapNumberRIDs = bitmapNumberRIDs;
    }

    public void setBitmapNumbers(Bitmap[] bitmapNumbers) {
        this.bitmapNumbers = bitmapNumbers;
    }

    public void setNumber(long number) {
        setNumber(Long.toString(number));
    }

    public void setNumber(String number) {
        this.number = number;

        // Old digit views are removed first, so repeated calls replace the display rather than
        // append to it.
        removeAllViews();

        for (int i = 0; i < this.number.length(); i++) {
            char currentNumber = this.number.charAt(i);
            final int currentNumberInt;
            // Digits map to indices 0 to 9, and '.' or ',' maps to index 10; for example, "205"
            // yields indices 2, 0, 5.
            if ('0' <= currentNumber && currentNumber <= '9') {
                currentNumberInt = currentNumber - '0';
            } else if (currentNumber == '.' || currentNumber == ',') {
                currentNumberInt = 10;
            } else {
                currentNumberInt = -1;
            }
            ImageView im = new ImageView(getContext());
            if (bitmapNumbers == null) {
                // The cache is created on first use with the same length as the resource array,
                // which must therefore be set when no bitmaps were supplied.
                bitmapNumbers = new Bitmap[bitmapNumberRIDs.length];
            }
            // Only missing entries are decoded, so repeated digits, such as the two 5s in "55",
            // share one bitmap.
            if (bitmapNumbers[currentNumberInt] == null) {
                BitmapFactory.Options options = XmlElementReader.createBitmapOptions();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmapNumbers[currentNumberInt] = BitmapFactory.decodeResource(getResources(), bitmapNumberRIDs[currentNumberInt], options);
                com.bumptech.glide.e.f(bitmapNumbers[currentNumberInt], "bitmapNumbers '" + currentNumberInt + "' is null; did you set either bitmapNumbers or bitmapNumberRIDs?");
            }

            // Digits are added in front, so the views end up in reverse string order
            im.setImageBitmap(bitmapNumbers[currentNumberInt]);
            // For "205" the children end up in the order 5, 0, 2.
            addView(im, 0);
        }
    }

    @Override
    public final String toString() {
        // The stored number is printed before the LinearLayout's own description.
        StringBuffer result = new StringBuffer("number = ");
        result.append(number);
        result.append(" - ");
        result.append(super.toString());

        return result.toString();
    }
}
