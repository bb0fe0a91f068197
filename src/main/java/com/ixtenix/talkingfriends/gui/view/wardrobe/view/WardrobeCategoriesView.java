/*
 * RelativeLayout for the wardrobe category list. It takes part in activation switching and
 * progress updates, and has accessors typed for a ListView and a WardrobeHeaderView.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import view.pressfeedback.Deactivatable;

import kotlinx.coroutines.flow.StateFlow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.lifecycle2.ActivityStore;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view.WardrobeHeaderView;

import app.banner2.ObstructionController;
import app.banner2.ObstructionsAccess;
import app.banner2.SafeArea;

import app.launch.AppHelper;

import app.state.ProgressListener;

public class WardrobeCategoriesView extends RelativeLayout
implements Deactivatable, ProgressListener
{

	public WardrobeCategoriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onProgress(int progress) {
		ActivityStore activityStore = ObstructionsAccess.activityStore;
		// Padding is computed as progress plus the top safe-area inset from the obstruction
		// controller of GingersBirthdayApplication.mainActivity; with progress 12 and an inset of
		// 24 the value is 36.
		AppHelper.setPaddingTop(null, progress + ((SafeArea) ((StateFlow) ((ObstructionController) ObstructionsAccess.get(GingersBirthdayApplication.mainActivity)).getSafeAreaFlow()).getValue()).top);
		throw new NullPointerException();
	}

	public ListView getListView() {
		return null;

	}

	public WardrobeHeaderView getHeaderView() {
		return null;
	}

	@Override
	public void onActivate() {
		throw new NullPointerException();
	}

	@Override
	public void onDeactivate() {
		throw new NullPointerException();
	}

}
