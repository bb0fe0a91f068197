/*
 * Base RelativeLayout for roulette slices that holds a bitmap and a background resource id.
 * Setting the id also applies it as the view's background, so getSliceBitmapRID reflects the
 * background only when that setter was used. toString lists the view and both fields over three
 * lines.
 */
package app.roulette.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bumptech.glide.e;

public abstract class BaseSliceView extends RelativeLayout {
    public Bitmap sliceBitmap;
    /**
     * Stays 0 until setSliceBitmapRID is called. A background set by other means leaves it
     * unchanged.
     */
    public int sliceBitmapRid;

    public BaseSliceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Bitmap getSliceBitmap() {
        return this.sliceBitmap;
    }

    public int getSliceBitmapRID() {
        return this.sliceBitmapRid;
    }

    public void setSliceBitmap(Bitmap s) {
        // The bitmap is passed to e.f with a null message before being stored.
        e.f(s, "sliceBitmap is null");
        this.sliceBitmap = s;
    }

    public void setSliceBitmapRID(int i) {
        // The id is stored first, so the getter matches the background that is about to be
        // applied.
        this.sliceBitmapRid = i;
        this.setBackgroundResource(i);
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuilder().append("THIS = ").append(super.toString()).append("\n").toString());
        stringBuffer.append(new StringBuilder().append("sliceBitmap = ").append(this.sliceBitmap).append("\n").toString());
        stringBuffer.append(new StringBuilder().append("sliceBitmapRID = ").append(this.sliceBitmapRid).toString());
        return stringBuffer.toString();
    }
}
