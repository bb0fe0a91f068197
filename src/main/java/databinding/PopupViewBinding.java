/*
 * Holds the reward popup's nine views exactly as the constructor receives them. PopupView looks
 * them up after inflation and passes them in, so any check that a view exists happens there, not
 * here.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of the game's reward popup (PopupView finds them in onFinishInflate and builds this). */
public final class PopupViewBinding implements ViewBinding {
    public final RelativeLayout root;
    public final Button actionButton;
    public final TextView messageText;
    public final TextView rewardAmountText;
    public final ImageView iconImage;
    public final ConstraintLayout contentLayout;
    public final ImageView actionImage;
    public final ProgressBar progressBar;
    public final ImageView rewardIcon;

    /**
     * Arguments are stored in order. Since several are ImageViews, swapping two of them would
     * still compile but put views in the wrong fields.
     */
    public PopupViewBinding(RelativeLayout root, Button actionButton, TextView messageText, TextView rewardAmountText,
                            ImageView iconImage, ConstraintLayout contentLayout, ImageView actionImage,
                            ProgressBar progressBar, ImageView rewardIcon) {
        this.root = root;
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.rewardAmountText = rewardAmountText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.actionImage = actionImage;
        this.progressBar = progressBar;
        this.rewardIcon = rewardIcon;
    }

    /**
     * Returns the popup's RelativeLayout root, the view that contains all the others.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
