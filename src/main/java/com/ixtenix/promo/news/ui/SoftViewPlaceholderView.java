/*
 * A RelativeLayout that, once inflated from XML, reports later child adds and removes to a
 * PlaceholderHierarchyListener built around itself.
 */
package com.ixtenix.promo.news.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import news.media.PlaceholderHierarchyListener;

public class SoftViewPlaceholderView extends RelativeLayout {
    public SoftViewPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Installed after inflation, so adding the XML children fires no events.
        setOnHierarchyChangeListener(new PlaceholderHierarchyListener(SoftViewPlaceholderView.this));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
