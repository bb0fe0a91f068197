/*
 * Main wardrobe layout for extra-large screens. After inflation it looks up its categories, header
 * and content holder children, then pushes the content holder down as progress is reported.
 * onProgress depends on onFinishInflate having run first, because container is only assigned
 * there. The top padding it sets is the progress value plus the top inset of the safe area, read
 * from the obstruction controller of the main activity.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import view.pressfeedback.Deactivatable;
import app.lifecycle2.ActivityStore;
import kotlinx.coroutines.flow.StateFlow;
import app.launch.AppHelper;
import app.banner2.ObstructionController;
import app.banner2.ObstructionsAccess;
import app.banner2.SafeArea;
import app.state.ProgressListener;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view.WardrobeHeaderView;

public class WardrobeXlargeMainView extends LinearLayout
		implements Deactivatable, ProgressListener {

	public WardrobeCategoriesView categoriesView;
	public WardrobeHeaderView headerView;
	public ViewGroup container;

	public WardrobeXlargeMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onProgress(int progress) {
		ActivityStore activityStore = ObstructionsAccess.activityStore;
		// For example, progress 40 with a safe-area top of 24 gives container a top padding of 64.
		int extraPaddingTop = ((SafeArea) ((StateFlow) ((ObstructionController) ObstructionsAccess
				.get(GingersBirthdayApplication.mainActivity)).getSafeAreaFlow())
				.getValue()).top;
		AppHelper.setPaddingTop(container,
				progress + extraPaddingTop);
	}

	@Override
	public final void onActivate() {
		categoriesView.getClass();
		// Always throws a NullPointerException.
		throw null;
	}

	@Override
	public final void onDeactivate() {
		categoriesView.getClass();
		// Always throws a NullPointerException.
		throw null;
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		categoriesView = (WardrobeCategoriesView) findViewById(
				R.id.day_wardrobe_categories_holder);
		WardrobeAddOnsView addOnsView = (WardrobeAddOnsView) findViewById(
				R.id.day_wardrobe_addons_list);
		headerView = (WardrobeHeaderView) findViewById(
				R.id.day_wardrobe_top_menu_header);
		// container is the view that onProgress pads, so it has to be found here before any
		// progress is reported.
		container = (ViewGroup) findViewById(R.id.day_wardrobe_main_holder);
	}

	public WardrobeHeaderView getHeaderView() {
		return headerView;
	}
}
