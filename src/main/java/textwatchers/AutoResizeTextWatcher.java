package textwatchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtenix.talkingfriends.gui.AutoResizeTextView;

/**
 * Text watcher of an AutoResizeTextView (kind 2): a text change marks the view for resizing and
 * asks for a layout pass, where the view fits its text size again.
 */
public final class AutoResizeTextWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public AutoResizeTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AutoResizeTextView view = (AutoResizeTextView) this.target;
        view.needsResize = true;
        view.requestLayout();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
