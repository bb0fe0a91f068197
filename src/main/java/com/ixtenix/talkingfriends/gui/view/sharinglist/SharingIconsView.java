/*
 * A grid of share targets backed by a ShareTargetAdapter. setAppItems replaces the adapter
 * contents with a new list and refreshes the grid once.
 */
package com.ixtenix.talkingfriends.gui.view.sharinglist;

import ui.state.StateMachine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import java.util.Iterator;
import java.util.LinkedList;

import sharing.ShareGridClickListener;
import sharing.ShareTarget;
import sharing.ShareTargetAdapter;

public class SharingIconsView extends GridView {
    /**
     * Holds the same list passed to setAppItems, not a copy. Later changes to that list reach the
     * adapter only through another setAppItems call.
     */
    public LinkedList appItems;
    public ShareTargetAdapter adapter;

    public SharingIconsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedList<ShareTarget> getAppItems() {
        return this.appItems;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The adapter and click listener, with a fresh state machine, are created here only in the
        // layout editor. At run time the adapter must be assigned before setAppItems is called.
        if (isInEditMode()) {
            final StateMachine stateMachine = new StateMachine();
            this.adapter = new ShareTargetAdapter(getContext(), 0);
            setAdapter(this.adapter);
            setOnItemClickListener(new ShareGridClickListener(this, stateMachine));
        }
    }

    public void setAppItems(final LinkedList<ShareTarget> appItems) {
        this.appItems = appItems;
        // Change notification is turned off while the adapter is cleared and refilled. The grid
        // then redraws once, at the final notifyDataSetChanged, instead of after every add.
        this.adapter.setNotifyOnChange(false);
        this.adapter.clear();
        final Iterator<ShareTarget> iterator = appItems.iterator();
        while (iterator.hasNext()) {
            this.adapter.add(iterator.next());
        }
        this.adapter.notifyDataSetChanged();
    }
}
