/*
 * Shop screen made of a header and a list of FoodBuyItem rows. setup must run before any other
 * method, because it finds the child views and creates the adapter. updateItems refills the
 * adapter, optionally leaving out free packs. onActivate and onDeactivate enable or disable the
 * header and every row that is currently shown.
 */
package com.ixtenix.gingersbirthday.food.buy;

import ui.state.StateMachine;

import view.pressfeedback.Deactivatable;

import app.food.FoodBuyAdapter;

import app.food.FoodBuyItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view.WardrobeHeaderView;

import java.util.List;

public class FoodBuyView extends RelativeLayout implements Deactivatable {

    public boolean initialized = false;
    public WardrobeHeaderView headerView;
    public ListView listView;
    public FoodBuyAdapter adapter;
    public View emptyView;
    public boolean showOnlyPaidItems = false;

    public FoodBuyView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * This repeats the one-time guard used by FoodBuyItemView: later calls return at once, and
     * every field below stays null until the first call.
     */
    public final void setup(StateMachine stateMachine) {
        if (initialized) return;
        initialized = true;

        headerView = (WardrobeHeaderView) findViewById(2131427875);
        listView = (ListView) findViewById(2131427882);
        emptyView = findViewById(2131427883);

        // The header receives the same StateMachine as the adapter, so header and rows drive the
        // same state.
        headerView.bindActions(stateMachine);
        headerView.setBackButtonVisible(false);
        headerView.setPriceLineClickable(false);

        adapter = new FoodBuyAdapter(this, getContext(), stateMachine);
        listView.setAdapter(adapter);
        // The list hides itself and shows emptyView whenever the adapter has no items, for example
        // after updateItems filters every item out.
        listView.setEmptyView(emptyView);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            setup(null);
        }
    }

    @Override
    public final void onActivate() {
        headerView.setEnabled(true);

        // getChildCount covers only the rows the ListView has laid out right now. A row laid out
        // later does not get this call here.
        final int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View foodBuyItemView = listView.getChildAt(i);
            if (foodBuyItemView instanceof FoodBuyItemView) {
                ((FoodBuyItemView) foodBuyItemView).setEnabled(true);
            }
        }
    }

    @Override
    public final void onDeactivate() {
        headerView.setEnabled(false);

        final int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View foodBuyItemView = listView.getChildAt(i);
            if (foodBuyItemView instanceof FoodBuyItemView) {
                ((FoodBuyItemView) foodBuyItemView).setEnabled(false);
            }
        }
    }

    /**
     * The new value is not applied to the current list. It takes effect only on the next
     * updateItems call.
     */
    public void setShowOnlyPaidItems(boolean showOnlyPaidItems) {
        this.showOnlyPaidItems = showOnlyPaidItems;
    }

    public final void updateItems(List<FoodBuyItem> items) {
        // Turning off automatic notification stops clear and each add from refreshing the list one
        // by one. The single notifyDataSetChanged below then refreshes it once with the final
        // contents.
        adapter.setNotifyOnChange(false);
        adapter.clear();

        // The skip condition reduces to showOnlyPaidItems together with a pack that reports free.
        // With the flag on, a CLIP item is skipped and a SMALL item is added. With the flag off,
        // every item is added in input order.
        for (FoodBuyItem item : items) {
            // when only paid items are shown, free packs are skipped
            if (showOnlyPaidItems && !(showOnlyPaidItems && !item.pack.isFree()))
                continue;

            adapter.add(item);
        }
        adapter.notifyDataSetChanged();
    }
}
