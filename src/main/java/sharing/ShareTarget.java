package sharing;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.ixtenix.talkingfriends.gui.view.sharinglist.ImageSharingAction;

/**
 * A share target shown in the sharing list: label, icon, the action it fires and the
 * resolved activity to share to.
 */
public final class ShareTarget {

    /**
     * label and icon can be null, as they are for the empty gallery target.
     */
    public String label;

    public Drawable icon;

    /**
     * ShareGridClickListener fires this action with the target itself as data.
     */
    public ImageSharingAction action;

    /** Activity to share to, used by {@link ShareActionHandler} for {@code BUTTON_DEFAULT}. */
    public ResolveInfo resolveInfo;

}
