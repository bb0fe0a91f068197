/*
 * Turns sharing-list actions that the overlay's state machine dispatches into calls on the host
 * overlay. BACK first closes the status view if it is shown, and otherwise fires CLOSE, which
 * closes the status view and hides the overlay. A share-target tap records a DispatchTask for the
 * chosen activity and takes the non-gallery path of shareFile, while the gallery button takes the
 * gallery path. The handler is registered on the activity's event bus under key -9 from enter
 * until exit.
 */
package sharing;

import android.content.pm.ActivityInfo;

import app.task.DispatchTask;

import com.ixtenix.talkingfriends.gui.view.sharinglist.ImageSharingAction;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleOverlay;

import events.EventListener2;

import app.remoteconfig.AppConfig;

import ui.state.Action;
import ui.state.State2;

import java.util.Objects;

/**
 * Listens to actions and handles them accordingly.
 */
public final class ShareActionHandler extends State2 implements EventListener2 {

    public ProgressPuzzleOverlay host;

    @Override
    public final void handleAction(Action action, State2 from, Object data) {
        Objects.toString(action);
        Objects.toString(data);
        Objects.toString(from);
        // The cast throws ClassCastException for any action that is not an ImageSharingAction.
        ImageSharingAction sharingAction = (ImageSharingAction) action;
        switch (sharingAction) {
            case START:
                com.bumptech.glide.e.g(from == this || from == null, from, action);
                return;
            case BACK:
                com.bumptech.glide.e.g(from == this, from, action);
                // A BACK while the status view is open only closes that view, so a second BACK is
                // needed to close the overlay.
                if (host.closeGalleryIfOpen()) {
                    return;
                }
                host.actionDispatcher.fire(ImageSharingAction.CLOSE);
                return;
            case CLOSE:
                com.bumptech.glide.e.g(from == this, from, action);
                host.closeGalleryIfOpen();
                host.hide();
                return;
            case BUTTON_DEFAULT: {
                com.bumptech.glide.e.g(from == this, from, action);

                // share-target buttons are ignored while sharing is disabled
                if (!AppConfig.Companion.getInstance().remoteSettings().sharingSettings().getAllPlatformsEnabled()) {
                    return;
                }

                // data is the ShareTarget fired along with the action, and its resolveInfo
                // supplies the package and activity class name.
                ShareTarget target = (ShareTarget) data;
                ActivityInfo activityInfo = target.resolveInfo.activityInfo;
                String packageName = activityInfo.packageName;
                String name = activityInfo.name;
                // The task is stored rather than run here: shareFile(false) runs it only when
                // storageReady is already true, and otherwise this call saves the file first.
                host.pendingAction = new DispatchTask(host, 26, packageName, name);
                host.shareFile(false);
                return;
            }
            case BUTTON_HARDCODED_GALLERY:
                com.bumptech.glide.e.g(from == this, from, action);
                host.shareFile(true);
                return;
            default:
                unexpectedAction(action, from);
                return;
        }
    }

    @Override
    public final void enter(State2 from) {
        super.enter(from);
        host.activity.eventBus.addListener(-9, this);
    }

    @Override
    public final void exit() {
        // Removes the listener under the same -9 key that enter used.
        active = false;
        host.activity.eventBus.removeListener(-9, this);
    }

    @Override
    public final void onEvent(int type, Object data) {
    }

}
