/*
 * Connects the sharing icon grid to the state machine, so a tap reaches ShareActionHandler, which
 * for BUTTON_DEFAULT reads the tapped target's resolveInfo from the data.
 */
package sharing;

import android.view.View;
import android.widget.AdapterView;

import com.ixtenix.talkingfriends.gui.view.sharinglist.ImageSharingAction;
import com.ixtenix.talkingfriends.gui.view.sharinglist.SharingIconsView;

import ui.state.StateMachine;

/** Fires the clicked share target's action, with the target as data, on the state machine. */
public final class ShareGridClickListener implements AdapterView.OnItemClickListener {

    public final SharingIconsView grid;

    public final StateMachine eventBus;

    public ShareGridClickListener(SharingIconsView gridView, StateMachine host) {
        grid = gridView;
        eventBus = host;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The position indexes the grid's adapter, whose items must be ShareTargets or the cast
        // throws.
        ShareTarget item = ((ShareTarget) grid.adapter.getItem(position));
        ImageSharingAction action = item.action;
        eventBus.fireWithData(action, item);
    }
}
