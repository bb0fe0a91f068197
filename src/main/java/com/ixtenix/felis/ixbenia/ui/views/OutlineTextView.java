package com.ixtenix.felis.ixbenia.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view of the game wall (badges, call-to-action labels) whose text is drawn with a border
 * around it; the border colour, text colour and border thickness survive a configuration change.
 */
public class OutlineTextView extends AppCompatTextView {
    public int borderColor;
    public int textColor;
    public float borderThickness;
    private boolean drawingBorder;

    public OutlineTextView(Context context) {
        this(context, null);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getCurrentTextColor();
        borderColor = textColor;
    }

    // Colour changes made while drawing the border must not schedule another draw pass.
    @Override
    public void invalidate() {
        if (!drawingBorder) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderThickness > 0f) {
            drawingBorder = true;
            textColor = getCurrentTextColor();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderThickness);
            setTextColor(borderColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            drawingBorder = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.borderColor = borderColor;
        state.textColor = textColor;
        state.borderThickness = borderThickness;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        borderColor = saved.borderColor;
        textColor = saved.textColor;
        borderThickness = saved.borderThickness;
        setTextColor(textColor);
    }

    /** The border colour, text colour and border thickness, written in the order the creator reads them. */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new OutlineTextSavedStateCreator();

        public int borderColor;
        public int textColor;
        public float borderThickness;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(borderColor);
            out.writeInt(textColor);
            out.writeFloat(borderThickness);
        }
    }
}
