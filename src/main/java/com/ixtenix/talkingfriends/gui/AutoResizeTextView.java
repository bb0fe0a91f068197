/*
 * Fits a text view's text into its box by searching for the largest text size between a minimum
 * and a maximum whose wrapped layout height fits inside the padded height. The constructor reads
 * the limits and the line spacing from styled attributes. onSizeChanged and the two limit setters
 * only set needsResize, and onLayout then calls resizeText when the layout changed or that flag is
 * set, before laying the view out. resizeText measures each candidate size through
 * measureTextHeight and keeps the chosen size in lastTextSize for the next pass.
 */
package com.ixtenix.talkingfriends.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.e;

import app.ads10.AutoResizeStyleable;

import textwatchers.AutoResizeTextWatcher;

public class AutoResizeTextView extends AppCompatTextView {
    /**
     * Cleared only at the end of a completed resize, so a pass that returns early on empty text or
     * a zero width or height leaves it set, and the next layout tries again.
     */
    public boolean needsResize;
    /**
     * Pixel size chosen by the last completed resize. It stays zero until the first one completes.
     */
    public float lastTextSize;
    public float maxTextSize;
    public float minTextSize;
    public float lineSpacingMultiplier;
    public float lineSpacingExtra;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.needsResize = false;
        // These defaults put no practical upper bound on the size and a floor of one pixel below
        // it, unless the attributes override them.
        this.minTextSize = 1.0f;
        this.maxTextSize = Float.MAX_VALUE;
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0.0f;
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, AutoResizeStyleable.attrs);
        int indexCount = typedArray.getIndexCount();
        for(int i = 0; i < indexCount; ++i) {
            int index = typedArray.getIndex(i);
            // Indexes are positions in AutoResizeStyleable.attrs: 1 sets the minimum, 0 the
            // maximum, 3 the multiplier and 2 the extra spacing.
            if(index == 1) {
                this.minTextSize = typedArray.getDimension(index, this.minTextSize);
            }
            else if(index == 0) {
                this.maxTextSize = typedArray.getDimension(index, this.maxTextSize);
            }
            else if(index == 3) {
                this.lineSpacingMultiplier = typedArray.getDimension(index, this.lineSpacingMultiplier);
            }
            else if(index == 2) {
                this.lineSpacingExtra = typedArray.getDimension(index, this.lineSpacingMultiplier);
            }
        }

        // Inflation fails when the attributes give a minimum above the maximum.
        if(this.maxTextSize - this.minTextSize < 0f) {
            throw new RuntimeException("minTextSize (" + this.minTextSize + ") cannot be bigger than maxTextSize (" + this.maxTextSize + ")");
        }

        typedArray.recycle();
    }

    /**
     * Works on a copy of the view's paint, so trying a size never changes the displayed text.
     * Returns the pixel height of the text wrapped to width, which must already exclude padding,
     * using the view's own line spacing.
     */
    public final int measureTextHeight(int width, String text, float textSize) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(textSize);
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, true).getHeight();
    }

    // Picks the largest text size (within min/max) whose layout fits the available height.
    public final void resizeText() {
        // Restores the last fitted size first, so the search starts from the previous fit rather
        // than from any size set in between.
        float previousTextSize = this.lastTextSize;
        if(previousTextSize != 0.0f) {
            this.setTextSize(0, previousTextSize);
        }

        String text = this.getText().toString();
        if(text.length() == 0) {
            return;
        }

        int width = this.getWidth();
        int height = this.getHeight();
        // A layout width of -2 (WRAP_CONTENT) with a background makes the background's intrinsic
        // width the box instead of the current width. The height below is handled the same way.
        if(this.getLayoutParams().width == -2 && this.getBackground() != null) {
            width = this.getBackground().getIntrinsicWidth();
        }

        if(this.getLayoutParams().height == -2 && this.getBackground() != null) {
            height = this.getBackground().getIntrinsicHeight();
        }

        // A zero width or height means the view has no size yet, so nothing is resized.
        if(width != 0) {
            if(height != 0) {
                float textSize = this.getTextSize();
                int paddingTop = this.getPaddingTop();
                int paddingBottom = this.getPaddingBottom();
                int paddingLeft = this.getPaddingLeft();
                int paddingRight = this.getPaddingRight();
                int availableHeight = height - (paddingTop + paddingBottom);
                width -= paddingLeft + paddingRight;
                int measuredHeight = this.measureTextHeight(width, text, textSize);
                float step = 1.0f;
                // On an exact fit the size is only clamped into the min..max range.
                if(measuredHeight == availableHeight) {
                    if(textSize >= this.maxTextSize) {
                        textSize = this.maxTextSize;
                    }
                    else if(textSize <= this.minTextSize) {
                        textSize = this.minTextSize;
                    }
                }
                else if(measuredHeight < availableHeight) {
                    while(true) {
                        textSize += step;
                        if(textSize > this.maxTextSize) {
                            textSize = this.maxTextSize;
                            break;
                        }

                        if(this.measureTextHeight(width, text, textSize) > availableHeight) {
                            textSize -= step;
                            break;
                        }
                    }
                }
                else {
                    // Shrinks in 1 px steps until the text fits or the minimum is reached. At the
                    // minimum the text may still overflow. Example: starting at 30 with 100
                    // available, 29 measures 110 and 28 measures 98, so 28 is kept.
                    while(true) {
                        textSize -= step;
                        if(textSize <= this.minTextSize) {
                            textSize = this.minTextSize;
                            break;
                        }

                        if(this.measureTextHeight(width, text, textSize) <= availableHeight) {
                            break;
                        }
                    }
                }

                // Unit 0 is pixels. The size is read back after setting it so that lastTextSize
                // holds the value the view actually applied.
                this.setTextSize(0, textSize);
                this.lastTextSize = this.getTextSize();
                this.needsResize = false;
            }
        }
    }

    public float getMaxTextSize() {
        return this.maxTextSize;
    }

    public float getMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Text edits after inflation are passed to AutoResizeTextWatcher with this view.
        this.addTextChangedListener(new AutoResizeTextWatcher(this, 2));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rewrites WRAP_CONTENT params to the background's intrinsic size for good. Later passes
        // therefore see fixed sizes, and the -2 checks in resizeText stop matching.
        if(this.getLayoutParams().width == -2 && this.getBackground() != null) {
            this.getLayoutParams().width = this.getBackground().getIntrinsicWidth();
        }

        if(this.getLayoutParams().height == -2 && this.getBackground() != null) {
            this.getLayoutParams().height = this.getBackground().getIntrinsicHeight();
        }

        // The resize runs before super.onLayout, so the text is laid out at the new size.
        if((changed) || (this.needsResize)) {
            this.resizeText();
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Only marks the view, and the resize happens in the layout pass that follows.
        if(width != oldWidth || height != oldHeight) {
            this.needsResize = true;
        }
    }

    @Override
    public final void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
    }

    public void setMaxTextSize(float maxTextSize) {
        e.h(maxTextSize >= this.minTextSize, "maxTextSize must be >= min text size");
        this.maxTextSize = maxTextSize;
        // A re-layout is forced only when the current size is above the new maximum. Raising the
        // maximum waits for the next size change or edit.
        if(this.getTextSize() > maxTextSize) {
            this.needsResize = true;
            this.requestLayout();
            this.invalidate();
        }
    }

    public void setMinTextSize(float minTextSize) {
        boolean isPositive = minTextSize > 0f ? true : false;
        e.h(isPositive, "minTextSize must be > 0");
        e.h(minTextSize <= this.maxTextSize, "minTextSize must be <= max text size");
        this.minTextSize = minTextSize;
        // A re-layout is forced only when the current size is below the new minimum.
        if(this.getTextSize() < minTextSize) {
            this.needsResize = true;
            this.requestLayout();
            this.invalidate();
        }
    }
}
