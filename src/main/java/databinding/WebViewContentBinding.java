/*
 * Binds the web_view_content layout. inflate builds the view tree, adds it to the parent when
 * asked, and hands the root to the private constructor, which fills the title, web view and
 * progress bar fields through GameOptionsViewBinding.find with their ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixtenix.gingersbirthday.R;

/** A web page in the game options panel (layout web_view_content). */
public final class WebViewContentBinding implements ViewBinding {
    public final View root;
    public final TextView titleText;
    public final WebView webView;
    public final ProgressBar optionsWebViewProgress;

    private WebViewContentBinding(View root) {
        this.root = root;
        this.titleText = GameOptionsViewBinding.find(root, R.id.title_text);
        this.webView = GameOptionsViewBinding.find(root, R.id.web_view);
        this.optionsWebViewProgress = GameOptionsViewBinding.find(root, R.id.options_web_view_progress);
    }

    public static WebViewContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of the parent, so the
        // binding gets the right view; attaching is done by hand below.
        View root = inflater.inflate(R.layout.web_view_content, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return new WebViewContentBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
