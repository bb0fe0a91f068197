/*
 * Binds the options panel's list. bind wraps an existing root and finds its recycler view through
 * GameOptionsViewBinding.find, which throws, naming the id, when the view is absent.
 */
package databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixtenix.gingersbirthday.R;

/** The options list of the game options panel (layout menu_content). */
public final class MenuContentBinding implements ViewBinding {
    public final View root;
    public final RecyclerView recyclerView;

    /**
     * The root is kept as given and returned by getRoot. Only the list is looked up.
     */
    private MenuContentBinding(View root) {
        this.root = root;
        this.recyclerView = GameOptionsViewBinding.find(root, R.id.recycler_view);
    }

    public static MenuContentBinding bind(View root) {
        return new MenuContentBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
