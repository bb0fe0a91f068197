package sharing;

import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.talkingfriends.gui.view.sharinglist.ImageSharingAction;

import views.BannerAdView;

import view.pressfeedback.TintPressListener;

/**
 * Touch listener used by {@link SharingOverlay}.
 *
 * <ul>
 *   <li><b>mode 0</b> - the close button; behaves like the back button.</li>
 *   <li><b>mode 1</b> - the hardcoded "Gallery" button; if the button is enabled it fires
 *       {@code ImageSharingAction.BUTTON_HARDCODED_GALLERY} with an empty {@link ShareTarget}.</li>
 * </ul>
 */
public final class SharingTouchListener extends TintPressListener {

    /** Behaviour mode - close button vs gallery button. */
    public final int mode;

    /** Owning overlay instance. */
    public final SharingOverlay owner;

    /**
     * {@code mode == 0} - close button.
     */
    public SharingTouchListener(SharingOverlay owner) {
        super();
        this.mode = 0;
        this.owner = owner;
    }

    /**
     * {@code mode == 1} - gallery button.
     */
    public SharingTouchListener(SharingOverlay owner, String discriminator) {
        super(null);
        this.mode = 1;
        this.owner = owner;
    }

    @Override
    public final void onCancel(View view, MotionEvent event) {
        switch (mode) {
            case 0: {
                // close button
                super.onCancel(view, event);
                BannerAdView host = owner;
                host.onBackPressed();
                return;
            }
            default: {
                // gallery button
                super.onCancel(view, event);
                // A disabled gallery button still gets the super handling but fires no action.
                if (view.isEnabled()) {
                    ImageSharingAction action = ImageSharingAction.BUTTON_HARDCODED_GALLERY;
                    // The target is left empty because the BUTTON_HARDCODED_GALLERY handler never
                    // reads the data.
                    ShareTarget target = new ShareTarget();
                    owner.actionDispatcher.fireWithData(action, target);
                }
                return;
            }
        }
    }
}
