/*
 * Offers screen container that finds its header, list, empty view and price layout after
 * inflation, and passes activation changes on to the header and to the offer rows currently in the
 * list.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view;

import view.pressfeedback.Deactivatable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtenix.gingersbirthday.R;

public class WardrobeOffersView extends RelativeLayout implements Deactivatable {

    public WardrobeHeaderView headerView;
    public ListView listView;
    public View emptyView;
    public LinearLayout priceLayout;

    public WardrobeOffersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These lookups must finish before onActivate or onDeactivate, which dereference
        // headerView and listView.
        headerView = (WardrobeHeaderView) findViewById(R.id.wardrobe_header_view);
        listView = (ListView) findViewById(R.id.wardrobe_offers_list_view);
        emptyView = findViewById(R.id.wardrobe_offers_empty_view);
        TextView emptyTextView = (TextView) findViewById(R.id.call_to_action_text_view);
        priceLayout = (LinearLayout) findViewById(R.id.wardrobe_header_price_layout);
    }

    public void setShouldHideEarnTextView(boolean value) {
    }

    @Override
    public void onActivate() {
        // Enabling this container alone would not enable its children, so the header and each row
        // are enabled individually.
        headerView.setEnabled(true);
        // Only rows currently attached as ListView children are reached; rows the adapter creates
        // later are not touched by this loop, and children of other types are skipped.
        for (int index = 0; index < listView.getChildCount(); index++) {
            View child = listView.getChildAt(index);
            if (child instanceof WardrobeOfferItemView) {
                ((WardrobeOfferItemView) child).setEnabled(true);
            }
        }
    }

    @Override
    public void onDeactivate() {
        // Mirrors onActivate, disabling the header and the attached offer rows.
        headerView.setEnabled(false);
        for (int index = 0; index < listView.getChildCount(); index++) {
            View child = listView.getChildAt(index);
            if (child instanceof WardrobeOfferItemView) {
                ((WardrobeOfferItemView) child).setEnabled(false);
            }
        }
    }
}
