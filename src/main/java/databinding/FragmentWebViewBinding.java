/*
 * Binds the web page screen. inflate builds the layout, adds it to the parent only when asked, and
 * wraps the root frame. The constructor then looks up the five child views through
 * GameOptionsViewBinding.find, so any missing id fails at binding time rather than later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixtenix.gingersbirthday.R;

/** A web page screen (layout fragment_web_view). */
public final class FragmentWebViewBinding implements ViewBinding {
    public final FrameLayout container;
    public final WebView webView;
    public final TextView titleText;
    public final TextView errorView;
    public final FrameLayout customViewContainer;
    public final ImageButton closeButton;

    /**
     * Each lookup throws at once, naming the id, if the view is absent under root.
     */
    private FragmentWebViewBinding(FrameLayout root) {
        this.container = root;
        this.webView = GameOptionsViewBinding.find(root, R.id.web_view);
        this.titleText = GameOptionsViewBinding.find(root, R.id.title_text);
        this.errorView = GameOptionsViewBinding.find(root, R.id.error_view);
        this.customViewContainer = GameOptionsViewBinding.find(root, R.id.custom_view_container);
        this.closeButton = GameOptionsViewBinding.find(root, R.id.close_button);
    }

    public static FragmentWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still uses parent for the root's layout params. Any adding
        // is left to the next step, so the view is added at most once.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        // With attachToParent true the parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new FragmentWebViewBinding((FrameLayout) root);
    }

    @Override
    public View getRoot() {
        return container;
    }
}
