/*
 * Binds the game options panel's views under an existing root. bind runs the constructor, which
 * looks up each child by id through find. The same find is shared with the web view and menu
 * bindings, so every binding in the package fails the same way when a view is missing.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixtenix.gingersbirthday.R;

/** The views of the game options panel (layout game_options_view, merged into the panel). */
public final class GameOptionsViewBinding implements ViewBinding {
    public final View root;
    public final View clickableContainer;
    public final View paddingContainer;
    public final View linkContainer;
    public final TextView titleText;
    public final TextView footerText;
    public final TextView uidText;
    public final ImageButton backButton;
    public final ImageButton closeButton;
    public final FrameLayout container;
    public final FrameLayout contentContainer;
    public final ProgressBar loadingIndicator;

    /**
     * Lookups run in field order, so the first missing id stops construction and no half-built
     * binding is returned.
     */
    private GameOptionsViewBinding(View root) {
        this.root = root;
        clickableContainer = find(root, R.id.clickable_container);
        paddingContainer = find(root, R.id.padding_container);
        linkContainer = find(root, R.id.link_container);
        titleText = find(root, R.id.title_text);
        footerText = find(root, R.id.footer_text);
        uidText = find(root, R.id.uid_text);
        backButton = find(root, R.id.back_button);
        closeButton = find(root, R.id.close_button);
        container = find(root, R.id.container);
        contentContainer = find(root, R.id.content_container);
        loadingIndicator = find(root, R.id.loading_indicator);
    }

    /** Binds the panel's views under root; throws naming the first view that is missing. */
    public static GameOptionsViewBinding bind(View root) {
        return new GameOptionsViewBinding(root);
    }

    /**
     * The view is cast to whatever type the assigned field declares. A view of another type under
     * that id throws ClassCastException at the assignment, not here.
     */
    static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        // The message carries the full resource name, of the form package:id/title_text, so the
        // missing view can be found in the layout.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
