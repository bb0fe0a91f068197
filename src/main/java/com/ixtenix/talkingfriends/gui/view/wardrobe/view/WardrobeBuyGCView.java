/*
 * Gold-coin purchase screen. Once after inflation, it wires its header, list, empty view and price
 * layout. It then handles activation by toggling the header and the attached purchase rows, and
 * handles progress by setting the price layout's top padding.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import app.ui.handlers.ItemListAdapter;

import view.pressfeedback.Deactivatable;

import kotlinx.coroutines.flow.StateFlow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.lifecycle2.ActivityStore;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view.WardrobeHeaderView;

import app.banner2.ObstructionController;
import app.banner2.ObstructionsAccess;
import app.banner2.SafeArea;

import app.launch.AppHelper;

import app.state.ProgressListener;

/**
 * Buy gold coins screen. Its fields are assigned in onFinishInflate when not in edit mode.
 * listView and headerView must be set before onActivate or onDeactivate, and priceLayout before
 * onProgress.
 */
public class WardrobeBuyGCView extends RelativeLayout
implements Deactivatable, ProgressListener
{

	public ListView listView;
	public View emptyView;
	/**
	 * Set on the first onFinishInflate outside the editor, so the wiring block runs once.
	 */
	public boolean initialized = false;
	public WardrobeHeaderView headerView;
	public LinearLayout priceLayout;

	public WardrobeBuyGCView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onProgress(int progress) {
		ActivityStore activityStore = ObstructionsAccess.activityStore;
		// Top padding is the progress plus the top safe-area inset.
		int insetTop = ((SafeArea) ((StateFlow) ((ObstructionController) ObstructionsAccess.get(GingersBirthdayApplication.mainActivity)).getSafeAreaFlow()).getValue()).top;
		AppHelper.setPaddingTop(priceLayout, progress + insetTop);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		if (!isInEditMode() && !initialized) {
			initialized = true;

            headerView = (WardrobeHeaderView) findViewById(R.id.wardrobe_buy_goldcoins_header_view);
            listView = (ListView) findViewById(R.id.wardrobe_buy_goldcoins_list_view);
            emptyView = findViewById(R.id.wardrobe_buy_goldcoins_empty_view);
            priceLayout = (LinearLayout) findViewById(R.id.wardrobe_header_price_layout);

            // bindActions runs before setBackButtonVisible because it records the content padding
            // that setBackButtonVisible(false) then restores; the header listeners are given a
            // null state machine.
            headerView.bindActions(null);
			headerView.setBackButtonVisible(false);

			// The price line is made non-clickable, and setBackgroundResource(0) removes the price
			// layout's background.
			headerView.setPriceLineClickable(false);
			priceLayout.setBackgroundResource(0);
			// The adapter gets this view, the int 0 and the context; the empty view set next is
			// shown by ListView whenever that adapter reports no items.
			ItemListAdapter listAdapter =
					new ItemListAdapter(this, 0, getContext());
			listView.setAdapter(listAdapter);
			listView.setEmptyView(emptyView);
		}
	}

	public void setShowOnlyPaidItems(boolean value) {

	}

	@Override
	public void onActivate() {
		headerView.setEnabled(true);
		// Only WardrobeBuyGCItemView rows currently attached to the list are enabled; other
		// children and rows not yet created are left alone.
		for (int index = 0; index < listView.getChildCount(); index++) {
			View child = listView.getChildAt(index);
			if (child instanceof WardrobeBuyGCItemView) {
				((WardrobeBuyGCItemView) child).setEnabled(true);
			}
		}
	}

	@Override
	public void onDeactivate() {
		// Rows are disabled before the header, the reverse of the order in onActivate.
		for (int index = 0; index < listView.getChildCount(); index++) {
			View child = listView.getChildAt(index);
			if (child instanceof WardrobeBuyGCItemView) {
				((WardrobeBuyGCItemView) child).setEnabled(false);
			}
		}
		headerView.setEnabled(false);
	}

}
