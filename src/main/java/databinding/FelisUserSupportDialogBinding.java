package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * The views of the user support dialog (layout felis_user_support_dialog). The dialog fragment
 * names the same views by their place: the message text, the primary button (the contact form)
 * and the secondary one (the data request).
 */
public final class FelisUserSupportDialogBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatButton contactForm;
    public final AppCompatButton gdprCompliance;
    public final TextView message;
    public final TextView messageText;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;

    public FelisUserSupportDialogBinding(RelativeLayout root, AppCompatButton contactForm,
            AppCompatButton gdprCompliance, TextView message) {
        this.root = root;
        this.contactForm = contactForm;
        this.gdprCompliance = gdprCompliance;
        this.message = message;
        this.messageText = message;
        this.primaryButton = contactForm;
        this.secondaryButton = gdprCompliance;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
