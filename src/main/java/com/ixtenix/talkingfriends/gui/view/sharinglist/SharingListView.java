/*
 * The outer sharing-list layout, with a main area, a scroll view of buttons, a status panel and a
 * close button. Each is found after inflation and exposed through the getters.
 */
package com.ixtenix.talkingfriends.gui.view.sharinglist;

import promo.PromoTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class SharingListView extends RelativeLayout {
    public View buttonClose;
    public LinearLayout buttonsListView;
    public View sharingListMainView;
    public ScrollView sharingListScrollView;
    public SharingListStatusView statusView;

    public SharingListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public View getButtonClose() {
        return this.buttonClose;
    }

    public LinearLayout getButtonsListView() {
        return this.buttonsListView;
    }

    public View getSharingListMainView() {
        return this.sharingListMainView;
    }

    public ScrollView getSharingListScrollView() {
        return this.sharingListScrollView;
    }

    public SharingListStatusView getStatusView() {
        return this.statusView;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // This view is cast to SharingListStatusView, so the layout must declare that class for
        // this id.
        this.statusView = (SharingListStatusView) findViewById(R.id.sharingListStatusView);
        this.sharingListMainView = findViewById(R.id.sharingListMainView);
        this.buttonsListView = (LinearLayout) findViewById(R.id.sharingListButtonsListView);
        this.sharingListScrollView = (ScrollView) findViewById(R.id.sharingListScrollView);
        this.buttonClose = findViewById(R.id.sharingListButtonClose);
        // Installs a PromoTouchListener on the whole view, so touches that reach this layout are
        // handled by it.
        setOnTouchListener(new PromoTouchListener(4));
    }
}
