/*
 * Inflates the fixed failure layout for a playable ad and caps the size of its message text; the
 * view has no other state or behavior.
 */
package com.huawei.qgplayablebusiness.view.over;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.reward.R;
import com.huawei.qgplayablebusiness.TextSizeLimiter;

/**
 * 可玩广告试玩失败View
 */
public class PlayableErrorView extends FrameLayout {
    public PlayableErrorView(Context context) {
        super(context);
        init(context);
    }

    public PlayableErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayableErrorView(Context context,
        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.playable_error_view, this);
        TextView errorTextView = (TextView) view.findViewById(R.id.playable_error_text);
        // The text view's current inflated size is passed as the size to limit.
        TextSizeLimiter.limitTextSize(context, errorTextView, errorTextView.getTextSize());
    }
}
