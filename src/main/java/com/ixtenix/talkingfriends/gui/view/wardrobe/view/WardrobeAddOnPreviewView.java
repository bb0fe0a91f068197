/*
 * RelativeLayout for add-on previews. It receives activation changes as a Deactivatable and
 * progress updates as a ProgressListener, keeps a lazily built comparator for WardrobeAddOnItem
 * values, and derives a top padding from progress plus the main activity's safe-area inset.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.view;

import view.pressfeedback.Deactivatable;

import kotlinx.coroutines.flow.StateFlow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.lifecycle2.ActivityStore;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import app.banner2.ObstructionController;
import app.banner2.ObstructionsAccess;
import app.banner2.SafeArea;

import app.launch.AppHelper;

import app.ui.handlers.MultiComparator;

import app.wardrobe.model.WardrobeAddOnItem;

import java.util.Comparator;
import java.util.List;

import app.state.ProgressListener;

public class WardrobeAddOnPreviewView extends RelativeLayout
implements Deactivatable, ProgressListener
{

    public static final int DEFAULT_VALUE = 0;
    /**
     * Cached comparator; null until getAddOnItemComparator first runs.
     */
    public MultiComparator addOnComparator;

    public WardrobeAddOnPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<WardrobeAddOnItem> getWardrobeAddOnItems() {
        return null;
    }

    public void setPriceLineClickable(boolean b) {
        throw new NullPointerException();
    }

    /**
     * Creates the MultiComparator on first use and returns the same instance afterwards, so every
     * caller shares one comparator.
     */
    private Comparator<WardrobeAddOnItem> getAddOnItemComparator() {
        if (addOnComparator == null) {
            addOnComparator = new MultiComparator(0);
        }
        return addOnComparator;
    }

    @Override
    public void onProgress(int progress) {
        ActivityStore activityStore = ObstructionsAccess.activityStore;
        // The padding is the progress value plus the top inset of the current SafeArea, read from
        // the obstruction controller's StateFlow; progress 20 with a 48 px inset gives 68.
        AppHelper.setPaddingTop(null, progress + ((SafeArea) ((StateFlow) ((ObstructionController) ObstructionsAccess.get(GingersBirthdayApplication.mainActivity)).getSafeAreaFlow()).getValue()).top);
        throw new NullPointerException();
    }

    @Override
    public void onDeactivate() {
        throw new NullPointerException();
    }

    @Override
    public void onActivate() {
        throw new NullPointerException();
    }
}
